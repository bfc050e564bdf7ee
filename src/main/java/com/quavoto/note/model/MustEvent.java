/*
 * Models an event that keeps a type and an index and derives two drawable ids from them: the icon
 * comes from that type's table, and the label is fixed per type. setTypeAndIndex is the one place
 * those derived ids change, so both constructors route through it and later edits should too. The
 * name and the shown flag are plain mutable fields, while the id is fixed.
 */
package com.quavoto.note.model;

import androidx.annotation.DrawableRes;

import com.quavoto.note.R;

public class MustEvent {
    private int type,index;
    private boolean shown;
    private String eventName;
    @DrawableRes
    private int labelResId,iconResId;
    private final int id;

    public int getIconResId() {
        return iconResId;
    }

    public int getLabelResId() {
        return labelResId;
    }


    public int getIndex() {
        return index;
    }

    public int getId() {
        return id;
    }

    public MustEvent(int type,int index,String eventName,int id){
        this.eventName = eventName;
        setTypeAndIndex(type,index);
        this.id = id;
    }

    public MustEvent(int type,int index,String eventName,boolean isShow,int id){
        this.eventName = eventName;
        setTypeAndIndex(type,index);
        this.shown = isShow;
        this.id = id;
    }

    public String getEventName() {
        return eventName;
    }

    public boolean isShow() {
        return shown;
    }

    /**
     * Types 0 to 2 accept index 0 to 6, and type 3 accepts 0 to 8. A larger index throws
     * ArrayIndexOutOfBoundsException before type and index are stored. A type outside 0 to 3 keeps
     * the previous drawable ids (0 for a new object) but still records the type.
     */
    public void setTypeAndIndex(int type,int index){
        switch (type){
            case 0:
                iconResId = IconTable.typeZeroIcons[index];
                labelResId = R.drawable.type_zero_label;
                break;
            case 1:
                iconResId = IconTable.typeOneIcons[index];
                labelResId = R.drawable.type_one_label;
                break;
            case 2:
                iconResId = IconTable.typeTwoIcons[index];
                labelResId = R.drawable.type_two_label;
                break;
            case 3:
                iconResId = IconTable.typeThreeIcons[index];
                labelResId = R.drawable.type_three_label;
                break;
        }
        this.type = type;
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setShow(boolean shown) {
        this.shown = shown;
    }

    /**
     * Tables are indexed by the event's index, so moving an entry changes which icon each index
     * value yields.
     */
    private interface IconTable{
        int[] typeZeroIcons = {
                R.drawable.family,
                R.drawable.work,
                R.drawable.rest,
                R.drawable.game,
                R.drawable.video,
                R.drawable.movie,
                R.drawable.reading
        };
        int[] typeOneIcons = {
                R.drawable.coffee,
                R.drawable.ice_cream,
                R.drawable.meal,
                R.drawable.fruit,
                R.drawable.pudding,
                R.drawable.toaster,
                R.drawable.health
        };
        int[] typeTwoIcons = {
                R.drawable.run,
                R.drawable.cap,
                R.drawable.laundry,
                R.drawable.basketball,
                R.drawable.swimming,
                R.drawable.soccer,
                R.drawable.guitar
        };
        int[] typeThreeIcons = {
                R.drawable.with_parents,
                R.drawable.with_kids,
                R.drawable.with_pets,
                R.drawable.concert,
                R.drawable.hotel,
                R.drawable.boat,
                R.drawable.plane,
                R.drawable.car,
                R.drawable.with_grandpa,
        };
    }
}
