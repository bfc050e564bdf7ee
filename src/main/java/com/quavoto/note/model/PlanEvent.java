/*
 * A MustEvent that also carries an immutable plan name, with the shown flag left false.
 */
package com.quavoto.note.model;

public class PlanEvent extends MustEvent {
    private final String planName;

    public PlanEvent(int type, int index, String eventName, int id,String planName) {
        super(type, index, eventName, id);
        this.planName = planName;
    }

    public String getPlanName() {
        return planName;
    }
}
