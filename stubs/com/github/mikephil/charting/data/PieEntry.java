/* Stand-in for the MPAndroidChart pie chart, which no registry serves: one slice's value and label. */
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value, String label) {
        super(value);
        this.label = label;
    }
}
