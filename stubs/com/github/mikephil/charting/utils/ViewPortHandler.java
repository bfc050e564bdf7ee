/* Stand-in for the MPAndroidChart pie chart, which no registry serves: the chart's drawing area as handed to the
   value formatter; the app reads nothing from it. */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
