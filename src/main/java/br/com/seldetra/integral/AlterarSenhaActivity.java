/*
 * Changes the signed-in user's password: an empty field is refused, then a Sim/Não dialog asks for
 * confirmation, and only Sim sends the user's code, type and new text. An OK reply in any letter
 * case closes the screen, and any other reply is shown as a message.
 */
package br.com.seldetra.integral;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import br.com.seldetra.BancoDeDados.TbUsuario;
import br.com.seldetra.integral.Classes.Usuario;

public class AlterarSenhaActivity extends Activity {

    Button btnSalvar, btnVoltar;
    EditText edtNovaSenha;

    TbUsuario tbUsuario;
    Usuario usuario;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.alterarsenha_activity);

        edtNovaSenha = findViewById(R.id.edtNovaSenha);

        btnSalvar = findViewById(R.id.btnSalvar);
        btnVoltar = findViewById(R.id.btnVoltar);

        tbUsuario = new TbUsuario(this);
        usuario = tbUsuario.buscar();

        btnVoltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btnSalvar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the exact empty string is refused; the text is not trimmed, so spaces alone
                // pass.
                if ( edtNovaSenha.getText().toString().equals(""))
                {
                    Funcoes.showMensagem(AlterarSenhaActivity.this, "A nova senha deve ser informada!");
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(AlterarSenhaActivity.this);
                builder.setTitle(getResources().getString(R.string.app_name));
                builder.setMessage("Deseja realmente alterar a senha?");
                builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The field is read when Sim is pressed, not when Salvar was tapped.
                        String sRetorno = Funcoes.enviarNovaSenha(usuario.codUsuario, usuario.tipo, edtNovaSenha.getText().toString());
                        if ( !sRetorno.toUpperCase().equals("OK"))
                        {
                            Funcoes.showMensagem(AlterarSenhaActivity.this, sRetorno);
                        }
                        else
                            onBackPressed();
                    }
                });
                // A null listener means Não only dismisses the dialog.
                builder.setNegativeButton("Não", null);
                builder.show();

            }
        });
    }
}
