/*
 * Immutable value holding an event name, a time string and an integer id, all set once by the
 * constructor and read through getters.
 */
package com.quavoto.note.model;

public class EventRecord {
    private final String event,time;
    private final int id;

    public EventRecord(String event,String time,int id){
        this.event = event;
        this.time = time;
        this.id = id;
    }

    public String getEvent() {
        return event;
    }

    public String getTime() {
        return time;
    }

    public int getId() {
        return id;
    }
}
