// Stand-in for the chart library (com.github.mikephil.charting), which no registry here serves:
// the value texts' format; the stand-in draws no value texts.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;

public class PercentFormatter {

    public PercentFormatter(PieChart chart) {
    }
}
