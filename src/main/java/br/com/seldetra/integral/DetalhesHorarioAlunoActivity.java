/*
 * Shows the details of one appointment received from the previous screen and offers actions that
 * depend on its status. The cancel button stays visible only for status "P"; after confirmation it
 * sends the booking call with action "E", using the student code and appointment code from the
 * extras. The link button shows only for status "A" with a non-empty proflink, and opens that
 * address through a system app chooser. sLink is set during setup and read later by the click
 * listener.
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
import android.widget.TextView;

public class DetalhesHorarioAlunoActivity extends Activity {

    Button btnCancelar, btnVoltar,btnLink;
    TextView lblMateria, lblProfessor, lblHoraPrevista, lblStatus;

    /**
     * The codes stay 0 and sLink stays "" when the Intent carries no extras.
     */
    long iCodigoHorario = 0;
    int iCodigoAluno = 0;
    String sLink = "";

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.detalheshorarioaluno_activity);

        lblMateria = findViewById(R.id.lblMateria);
        lblHoraPrevista = findViewById(R.id.lblHoraPrevista);
        lblProfessor = findViewById(R.id.lblProfessor);
        lblStatus = findViewById(R.id.lblStatus);

        btnCancelar = findViewById(R.id.btnCancelar);
        btnVoltar = findViewById(R.id.btnVoltar);
        btnLink = findViewById(R.id.btnLink);

        //recebendo dados da tela anterior
        Intent intent = getIntent();
        if ( intent != null )
        {
            Bundle extras = intent.getExtras();
            if (extras != null)
            {
                iCodigoHorario = Funcoes.strToLong(extras.getString("codigo"), 0);
                iCodigoAluno = Funcoes.strToInt(extras.getString("alunocod"), 0);
                lblMateria.setText(extras.getString("discnome"));
                lblProfessor.setText(extras.getString("profnome"));
                sLink = extras.getString("proflink");
                lblHoraPrevista.setText(extras.getString("horaprevista"));
                lblStatus.setText(extras.getString("statusdesc"));

                // Disponibiliza o botão cancelar somente para o status "P"
                if (!extras.getString("status").equals("P")) btnCancelar.setVisibility(View.INVISIBLE);
                // A missing "proflink" becomes "", so the isEmpty checks here and in the click
                // listener have a string to test.
                if (sLink == null) sLink = "";

                // Hidden by default and shown only when both conditions hold; INVISIBLE still
                // keeps the button's layout space.
                btnLink.setVisibility(View.INVISIBLE);
                if ( !sLink.isEmpty() && extras.getString("status").equals("A") )
                {
                    btnLink.setVisibility(View.VISIBLE);
                }
            }
        }

        btnLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( !sLink.isEmpty() )
                {
                    try
                    {
                        // createChooser asks the user to pick an app each time; any exception
                        // while starting it shows the link text in a message instead.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sLink));
                        startActivity(Intent.createChooser(intent, "Selecione o App para abrir o link"));
                    }
                    catch (Exception e)
                    {
                        Funcoes.showMensagem(DetalhesHorarioAlunoActivity.this, "Não foi possível abrir: '" + sLink + "'");
                    }
                }
            }
        });

        btnVoltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Without extras, this button is never hidden and would send codes of 0.
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(DetalhesHorarioAlunoActivity.this);
                builder.setTitle(getResources().getString(R.string.app_name));
                builder.setMessage("Deseja cancelar seu atendimento?");
                builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // "E" is the action sent to cancel, through the same call the add screen
                        // uses with "A".
                        String sRetorno = Funcoes.enviarAdicionarHorario(iCodigoAluno, iCodigoHorario, "E");

                        // An OK reply in any letter case closes the screen; any other reply is
                        // shown and the screen stays open.
                        if (!sRetorno.toUpperCase().equals("OK"))
                            Funcoes.showMensagem(DetalhesHorarioAlunoActivity.this, sRetorno);
                        else
                            onBackPressed();
                    }
                });
                builder.setNegativeButton("Não", null);
                builder.show();
            }
        });
    }
}
