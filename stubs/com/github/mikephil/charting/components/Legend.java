/* Stand-in for the MPAndroidChart pie chart, which no registry serves: the chart's legend; this chart draws none
   (the app turns it off). */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
