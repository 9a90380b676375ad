/*
 * Shows one scheduled slot to a manager and lets them record what happened with the student.
 * onCreate copies the slot's data from the launching Intent's extras into the labels and keeps the
 * slot code and professor link in fields. It then uses the status code to decide which controls
 * are visible. Each action button opens a yes/no dialog. On "Sim" the dialog sends a one-letter
 * code for the slot through Funcoes.enviarCompareceu. Only an "OK" reply changes the screen; any
 * other reply is shown as a message.
 */
package br.com.seldetra.integral;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DetalhesHorarioGestorActivity extends Activity {

    TextView lblMateria;
    TextView lblProfessor;
    TextView lblHoraPrevista;
    TextView lblAluno;
    TextView lblRA;
    TextView lblStatus;

    Button btnCompareceu;
    Button btnNaoCompareceu;
    Button btnFinalizar;
    Button btnVoltar;
    Button btnLink;

    LinearLayout layout_compareceu;

    /**
     * Slot code sent with every attendance update. It stays 0 when the extras are missing or
     * "codigo" does not parse; for example, "abc" gives 0 through strToLong.
     */
    long iCodigoHorario = 0;
    /**
     * Address opened by btnLink; an empty value hides that button.
     */
    String sLink = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detalheshorariogestor_activity);

        lblMateria = findViewById(R.id.lblMateria);
        lblProfessor = findViewById(R.id.lblProfessor);
        lblHoraPrevista = findViewById(R.id.lblHoraPrevista);
        lblAluno = findViewById(R.id.lblAluno);
        lblRA = findViewById(R.id.lblRA);
        lblStatus = findViewById(R.id.lblStatus);

        btnCompareceu = findViewById(R.id.btnCompareceu);
        btnNaoCompareceu = findViewById(R.id.btnNaoCompareceu);
        btnFinalizar = findViewById(R.id.btnFinalizar);
        btnVoltar = findViewById(R.id.btnVoltar);
        btnLink = findViewById(R.id.btnLink);

        layout_compareceu = findViewById(R.id.layout_compareceu);

        // Hidden by default so that the finish action appears only when the status below, or a
        // successful start, turns it on.
        btnFinalizar.setVisibility(View.INVISIBLE);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle mBundle = intent.getExtras();
            if (mBundle != null) {
                iCodigoHorario = Funcoes.strToLong(mBundle.getString("codigo"), 0);

                lblMateria.setText(mBundle.getString("discnome"));
                lblProfessor.setText(mBundle.getString("profnome"));

                sLink = mBundle.getString("proflink");

                lblHoraPrevista.setText(mBundle.getString("horaprevista"));
                lblAluno.setText(mBundle.getString("alunonome"));
                lblRA.setText(mBundle.getString("alunora"));

                lblStatus.setText(mBundle.getString("statusdesc"));
                // Status "A" means attendance is under way: the finish button appears and the
                // present/absent choice is hidden, the same layout a successful "C" update
                // produces. Status "P" keeps the defaults, with the choice visible and finish
                // hidden. Any other status hides both, leaving only back and link.
                if(mBundle.getString("status").equals("A"))
                {
                    btnFinalizar.setVisibility(View.VISIBLE);
                    layout_compareceu.setVisibility(View.INVISIBLE);
                }else
                {
                    if(!mBundle.getString("status").equals("P"))
                    {
                        btnFinalizar.setVisibility(View.INVISIBLE);
                        layout_compareceu.setVisibility(View.INVISIBLE);
                    }
                }

                // The link button is shown only when a non-empty link came with the extras.
                if(sLink.isEmpty())
                {
                    btnLink.setVisibility(View.INVISIBLE);
                }else
                {
                    btnLink.setVisibility(View.VISIBLE);
                }
            }
        }

        btnLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at click time so that an empty link never starts a VIEW intent.
                if(!sLink.isEmpty()) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sLink)));
                }
            }
        });

        btnVoltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnCompareceu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alerta = new AlertDialog.Builder(DetalhesHorarioGestorActivity.this);
                alerta.setTitle(getResources().getString(R.string.app_name));
                alerta.setMessage("Deseja iniciar o atendimento?");
                alerta.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "C" marks the student as present. On "OK" the screen switches in place
                        // to the in-progress layout instead of closing, so the manager can finish
                        // later from the same screen.
                        String sResposta = Funcoes.enviarCompareceu(iCodigoHorario, "C");
                        // The reply is compared ignoring case, so "ok" also counts as success. An
                        // exception in the send comes back as text starting with "ERRO: " and is
                        // displayed as is.
                        if(!sResposta.toUpperCase().equals("OK"))
                        {
                            Funcoes.showMensagem(DetalhesHorarioGestorActivity.this, sResposta);
                        }else
                        {
                            btnFinalizar.setVisibility(View.VISIBLE);
                            layout_compareceu.setVisibility(View.INVISIBLE);
                            lblStatus.setText("Em atendimento");
                        }
                    }
                });
                // A null listener means "Não" only closes the dialog and sends nothing.
                alerta.setNegativeButton("Não", null);
                alerta.show();
            }
        });

        btnNaoCompareceu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alerta = new AlertDialog.Builder(DetalhesHorarioGestorActivity.this);
                alerta.setTitle(getResources().getString(R.string.app_name));
                alerta.setMessage("Deseja marcar que o aluno não compareceu?");
                alerta.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "N" records that the student did not show up. On success the screen
                        // closes through onBackPressed, since no further action applies to the
                        // slot.
                        String sResposta = Funcoes.enviarCompareceu(iCodigoHorario, "N");
                        if(!sResposta.toUpperCase().equals("OK"))
                        {
                            Funcoes.showMensagem(DetalhesHorarioGestorActivity.this, sResposta);
                        }else
                        {
                            onBackPressed();
                        }
                    }
                });
                alerta.setNegativeButton("Não", null);
                alerta.show();
            }
        });

        btnFinalizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alerta = new AlertDialog.Builder(DetalhesHorarioGestorActivity.this);
                alerta.setTitle(getResources().getString(R.string.app_name));
                alerta.setMessage("Deseja finalizar o atendimento do aluno?");
                alerta.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "S" finishes the attendance. As in the absent case, success closes the
                        // screen and a failure leaves it open with the message shown.
                        String sResposta = Funcoes.enviarCompareceu(iCodigoHorario, "S");
                        if(!sResposta.toUpperCase().equals("OK"))
                        {
                            Funcoes.showMensagem(DetalhesHorarioGestorActivity.this, sResposta);
                        }else
                        {
                            onBackPressed();
                        }
                    }
                });
                alerta.setNegativeButton("Não", null);
                alerta.show();
            }
        });

    }
}
