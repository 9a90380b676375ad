// Stand-in for the chart library (com.github.mikephil.charting), which no registry here serves:
// the easing that an animation would use; the stand-in does not animate.
package com.github.mikephil.charting.animation;

public class Easing {

    public static final Easing EaseInOutQuad = new Easing();
}
