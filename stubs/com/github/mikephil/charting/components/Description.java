/* Stand-in for the MPAndroidChart pie chart, which no registry serves: the chart's description; it has no text
   here, so the chart draws none. */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
