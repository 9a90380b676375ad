// Stand-in for the chart library (com.github.mikephil.charting), which no registry here serves:
// the data set that a PieChart shows; its value texts are not drawn.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

public class PieData {

    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setValueFormatter(PercentFormatter formatter) {
    }

    public void setValueTextSize(float tamanho) {
    }

    public void setValueTextColor(int cor) {
    }
}
