/* Stand-in for the MPAndroidChart pie chart, which no registry serves: one value. */
package com.github.mikephil.charting.data;

public class Entry {
    private final float y;

    public Entry(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
