// Stand-in for MPAndroidChart's YAxis: the value axis on the left of the chart.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
