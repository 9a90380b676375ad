/*
 * Collects a one-to-five star rating and a note for an appointment passed in through the Intent
 * extras, then sends them. Each star button calls setAvaliacao, which stores the score in
 * iAvaliacao and repaints all five stars. Salvar requires a score, and for scores of three or less
 * also a non-blank note, before sending the score, the appointment code and the note. An OK reply
 * closes the screen; any other reply is shown as a message.
 */
package br.com.seldetra.integral;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class AvaliacaoActivity extends Activity
{
    /**
     * 0 means no star chosen yet; Salvar refuses to send while it stays 0.
     */
    private int iAvaliacao = 0;
    /**
     * Appointment code read from the "codigo" extra; it stays 0 when there are no extras.
     */
    private long iHorario = 0;

    Button btnEstrela1, btnEstrela2, btnEstrela3, btnEstrela4, btnEstrela5, btnSalvar;
    TextView lblProfessor, lblDataHora;
    EditText edtObservacao;


    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.avaliacao_activity);

        btnEstrela1 = findViewById(R.id.btnEstrela1);
        btnEstrela2 = findViewById(R.id.btnEstrela2);
        btnEstrela3 = findViewById(R.id.btnEstrela3);
        btnEstrela4 = findViewById(R.id.btnEstrela4);
        btnEstrela5 = findViewById(R.id.btnEstrela5);

        btnSalvar = findViewById(R.id.btnSalvar);

        edtObservacao = findViewById(R.id.edtObservacao);

        lblProfessor = findViewById(R.id.lblProfessor);
        lblDataHora = findViewById(R.id.lblDataHora);

        // Reset on every onCreate, so a recreated screen starts with no score until a star is
        // tapped again.
        iAvaliacao = 0;

        btnEstrela1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAvaliacao(1);
            }
        });

        btnEstrela2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAvaliacao(2);
            }
        });

        btnEstrela3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAvaliacao(3);
            }
        });

        btnEstrela4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAvaliacao(4);
            }
        });

        btnEstrela5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAvaliacao(5);
            }
        });

        btnSalvar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0)
            {
                String sRetorno;

                if ( iAvaliacao <= 0)
                {
                    Funcoes.showMensagem(AvaliacaoActivity.this, "Selecione a avaliação do atendimento!");
                    return;
                }

                // For example, three stars with a blank note is refused, while four stars with a
                // blank note is sent; trimming makes a spaces-only note count as empty.
                if ( iAvaliacao <= 3 && edtObservacao.getText().toString().trim().isEmpty())
                {
                    Funcoes.showMensagem(AvaliacaoActivity.this, "Informe sua observação sobre o atendimento!");
                    return;
                }

                // The note is sent untrimmed, exactly as typed.
                sRetorno = Funcoes.enviarAvaliacao(iAvaliacao, iHorario, edtObservacao.getText().toString());
                if (!sRetorno.toUpperCase().equals("OK"))
                    Funcoes.showMensagem(AvaliacaoActivity.this, sRetorno);
                else
                    onBackPressed();
            }
        });

        // The "datahora" and "prof" extras are only displayed; only "codigo" is kept for sending.
        Intent intent = getIntent();
        if ( intent != null )
        {
            Bundle extras = intent.getExtras();
            if (extras != null)
            {
                iHorario = Funcoes.strToLong(extras.getString("codigo"), 0);
                lblDataHora.setText(extras.getString("datahora"));
                lblProfessor.setText(extras.getString("prof"));
            }
        }
    }

    /**
     * All stars are turned off first, then stars 1 to i are lit, so going from 5 to 2 turns stars
     * 3 to 5 back off; i = 2 lights only the first two.
     */
    private void setAvaliacao(int i)
    {
        iAvaliacao = i;

        btnEstrela1.setBackgroundResource(R.drawable.estrelaoff);
        btnEstrela2.setBackgroundResource(R.drawable.estrelaoff);
        btnEstrela3.setBackgroundResource(R.drawable.estrelaoff);
        btnEstrela4.setBackgroundResource(R.drawable.estrelaoff);
        btnEstrela5.setBackgroundResource(R.drawable.estrelaoff);

        if ( i >= 1) btnEstrela1.setBackgroundResource(R.drawable.estrelaon);
        if ( i >= 2) btnEstrela2.setBackgroundResource(R.drawable.estrelaon);
        if ( i >= 3) btnEstrela3.setBackgroundResource(R.drawable.estrelaon);
        if ( i >= 4) btnEstrela4.setBackgroundResource(R.drawable.estrelaon);
        if ( i >= 5) btnEstrela5.setBackgroundResource(R.drawable.estrelaon);
    }

}
