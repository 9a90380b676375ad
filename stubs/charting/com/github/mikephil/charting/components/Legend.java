// Stand-in for the chart library (com.github.mikephil.charting), which no registry here serves:
// the legend's placement; the stand-in draws no legend.
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendVerticalAlignment {TOP, CENTER, BOTTOM}

    public enum LegendHorizontalAlignment {LEFT, CENTER, RIGHT}

    public enum LegendOrientation {HORIZONTAL, VERTICAL}

    public void setVerticalAlignment(LegendVerticalAlignment alinhamento) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alinhamento) {
    }

    public void setOrientation(LegendOrientation orientacao) {
    }

    public void setDrawInside(boolean dentro) {
    }

    public void setXEntrySpace(float espaco) {
    }

    public void setYEntrySpace(float espaco) {
    }

    public void setYOffset(float deslocamento) {
    }
}
