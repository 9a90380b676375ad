// Stand-in for the chart library (com.github.mikephil.charting), which no registry here serves:
// the chart's description text, which the stand-in never draws.
package com.github.mikephil.charting.components;

public class Description {

    public void setEnabled(boolean enabled) {
    }
}
