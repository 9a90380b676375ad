// Stand-in for the chart library (com.github.mikephil.charting), which no registry here serves:
// the slices and their colours, the n-th colour for the n-th slice, repeated when fewer.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    private final List<PieEntry> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public PieEntry getEntryForIndex(int i) {
        return entries.get(i);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public int getColor(int i) {
        return colors.get(i % colors.size());
    }

    // Icons, gaps between slices and the shift of a chosen slice are not drawn by the stand-in.
    public void setDrawIcons(boolean desenhar) {
    }

    public void setSliceSpace(float espaco) {
    }

    public void setIconsOffset(MPPointF deslocamento) {
    }

    public void setSelectionShift(float deslocamento) {
    }
}
