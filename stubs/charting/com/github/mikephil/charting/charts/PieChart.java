// Stand-in for the chart library (com.github.mikephil.charting), which no registry here serves:
// a View that keeps the PieData it is given and draws its slices as filled arcs, each in
// proportion to its value and in its data set's colour. No labels, legend, hole or animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends View {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PieData data;
    private float rotationAngle = 270f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    public void setRotationAngle(float rotationAngle) {
        this.rotationAngle = rotationAngle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        PieDataSet dataSet = data.getDataSet();
        float total = 0;
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            total += Math.max(0, dataSet.getEntryForIndex(i).getValue());
        }
        if (total <= 0) {
            return;
        }
        float raio = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        RectF oval = new RectF(cx - raio, cy - raio, cx + raio, cy + raio);
        float inicio = rotationAngle;
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            float angulo = 360f * Math.max(0, dataSet.getEntryForIndex(i).getValue()) / total;
            paint.setColor(dataSet.getColor(i));
            canvas.drawArc(oval, inicio, angulo, true, paint);
            inicio += angulo;
        }
    }

    // What follows shapes labels, the hole, touch and animation, none of which the stand-in has.
    public void setUsePercentValues(boolean usar) {
    }

    public void setExtraOffsets(float esquerda, float topo, float direita, float base) {
    }

    public void setDragDecelerationFrictionCoef(float coeficiente) {
    }

    public void setDrawHoleEnabled(boolean desenhar) {
    }

    public void setHoleColor(int cor) {
    }

    public void setTransparentCircleColor(int cor) {
    }

    public void setTransparentCircleAlpha(int alfa) {
    }

    public void setHoleRadius(float raio) {
    }

    public void setTransparentCircleRadius(float raio) {
    }

    public void setDrawCenterText(boolean desenhar) {
    }

    public void setRotationEnabled(boolean habilitar) {
    }

    public void setHighlightPerTapEnabled(boolean habilitar) {
    }

    public void animateY(int duracaoMillis, Easing easing) {
    }

    public void setEntryLabelColor(int cor) {
    }

    public void setEntryLabelTextSize(float tamanho) {
    }

    public void highlightValues(Object[] destaques) {
    }
}
