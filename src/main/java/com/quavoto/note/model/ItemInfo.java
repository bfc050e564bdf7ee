/*
 * Immutable holder for an item's id, title, detail and summary, set once by the constructor and
 * read through getters; the type argument is not stored.
 */
package com.quavoto.note.model;

public class ItemInfo {
    private final String title,detail,summary;
    private final int id;

    public ItemInfo(int type,int id,String title,String detail,String summary){
        this.id = id;
        this.title = title;
        this.detail = detail;
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }

    public String getDetail() {
        return detail;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }
}
