/*
 * Shows a two-slice pie chart built from the float "indiceAluno" in the launching intent's extras.
 * onCreate wires the back button, styles the chart and legend, then passes the value to setData,
 * which builds the entries, colours and percent formatting and redraws. Without extras the chart
 * is left unconfigured and without data.
 */
package br.com.seldetra.integral;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;

public class IndiceAlunoDetalhesActivity extends Activity {
	PieChart chart;
	Button btnVoltar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// View
		setContentView(R.layout.indicealunodetalhes_activity);

		// Controles
		btnVoltar = findViewById(R.id.btnVoltar);
		btnVoltar.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
				onBackPressed();
            }
        });

		// Carregar
		Intent intent = getIntent();
		if (intent != null) {
			Bundle params = intent.getExtras();
			if (params != null) {
				// getFloat returns 0 when the key is absent, so a bundle without "indiceAluno"
				// draws a chart that is entirely the second slice.
				float fIndiceAluno = params.getFloat("indiceAluno");

				// Gráfico
				chart = findViewById(R.id.chart1);
				// Percent mode makes each slice show its share of the total. setData always pairs
				// indice with 100 - indice, so the total is 100 and, for example, 72.5 is shown as
				// 72.5% against 27.5%.
				chart.setUsePercentValues(true);
				chart.getDescription().setEnabled(false);
				chart.setExtraOffsets(5, 10, 5, 5);

				chart.setDragDecelerationFrictionCoef(0.95f);

				chart.setDrawHoleEnabled(false);
				chart.setHoleColor(Color.WHITE);

				chart.setTransparentCircleColor(Color.WHITE);
				chart.setTransparentCircleAlpha(110);

				chart.setHoleRadius(58f);
				chart.setTransparentCircleRadius(61f);

				chart.setDrawCenterText(true);

				chart.setRotationAngle(0);
				// enable rotation of the chart by touch
				chart.setRotationEnabled(true);
				chart.setHighlightPerTapEnabled(true);

				chart.animateY(1400, Easing.EaseInOutQuad);

				Legend l = chart.getLegend();

				l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
				l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
				l.setOrientation(Legend.LegendOrientation.VERTICAL);
				l.setDrawInside(false);
				l.setXEntrySpace(7f);
				l.setYEntrySpace(0f);
				l.setYOffset(0f);

				// entry label styling
				chart.setEntryLabelColor(Color.WHITE);
				chart.setEntryLabelTextSize(12f);

				// chart must be assigned above before this call, because setData uses the field
				// directly.
				setData(fIndiceAluno);
			}
		}
	}
	
	private void setData(float indice) {
		ArrayList<PieEntry> entradas = new ArrayList<>();

		// The first slice is the passed value and the second is its complement to 100.
		entradas.add(new PieEntry(indice, "Agendado"));
		entradas.add(new PieEntry(100 - indice, "Não Agendado"));

		PieDataSet dataSet = new PieDataSet(entradas, "");
		dataSet.setDrawIcons(false);

		dataSet.setSliceSpace(3f);
		dataSet.setIconsOffset(new MPPointF(0, 40));
		dataSet.setSelectionShift(5f);

		// add a lot of colors
		ArrayList<Integer> cores = new ArrayList<Integer>();


		// Slices take colours from this list in order, so with two entries only the first two
		// colours are used: this one for "Agendado" and the next for "Não Agendado".
		cores.add(ColorTemplate.rgb("006d00"));
		cores.add(ColorTemplate.rgb("006087"));
		cores.add(ColorTemplate.getHoloBlue());

		for (int c : ColorTemplate.VORDIPLOM_COLORS)
			cores.add(c);

		for (int c : ColorTemplate.JOYFUL_COLORS)
			cores.add(c);

		for (int c : ColorTemplate.COLORFUL_COLORS)
			cores.add(c);

		for (int c : ColorTemplate.LIBERTY_COLORS)
			cores.add(c);

		for (int c : ColorTemplate.PASTEL_COLORS)
			cores.add(c);

		dataSet.setColors(cores);

		PieData data = new PieData(dataSet);
		// Labels are formatted as percentages to match the percent values enabled in onCreate.
		data.setValueFormatter(new PercentFormatter(chart));
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.WHITE);
		chart.setData(data);

		// undo all highlights
		chart.highlightValues(null);

		chart.invalidate();
	}

}
