// Stand-in for the chart library (com.github.mikephil.charting), which no registry here serves:
// colours for the slices, as packed ARGB ints.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    public static final int[] VORDIPLOM_COLORS = {rgb("c0ff8c"), rgb("fff78c"), rgb("ffd08c"), rgb("8ceaff"), rgb("ff8c9d")};
    public static final int[] JOYFUL_COLORS = {rgb("d94f70"), rgb("f2a541"), rgb("f0e14a"), rgb("6bbf59"), rgb("3a86ff")};
    public static final int[] COLORFUL_COLORS = {rgb("c1272d"), rgb("f7b32b"), rgb("2d9d4f"), rgb("1e6fb8"), rgb("7b3fa0")};
    public static final int[] LIBERTY_COLORS = {rgb("d7ecea"), rgb("94c5c1"), rgb("5b9e99"), rgb("3d7a75"), rgb("1f5450")};
    public static final int[] PASTEL_COLORS = {rgb("f4c2c2"), rgb("c2e0f4"), rgb("c2f4d1"), rgb("f4ecc2"), rgb("dcc2f4")};

    /** "rrggbb", with or without a leading '#', to an opaque colour. */
    public static int rgb(String hex) {
        int cor = (int) Long.parseLong(hex.replace("#", ""), 16);
        return Color.rgb((cor >> 16) & 0xFF, (cor >> 8) & 0xFF, cor & 0xFF);
    }

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
