/*
 * Shows the terms layout with a single back button that calls onBackPressed, closing this screen
 * and returning to the previous one.
 */
package br.com.seldetra.integral;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class TermosActivity extends Activity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.termos_activity);

        Button btnVoltar = findViewById(R.id.btnVoltar);
        btnVoltar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }});
    }
}
