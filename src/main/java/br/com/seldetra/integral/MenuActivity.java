/*
 * Menu screen with buttons that open the password change screen, open the student index, go back,
 * and log out. Logout first asks for confirmation. Confirming deletes the stored user through
 * TbUsuario and then kills the app's process.
 */
package br.com.seldetra.integral;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import br.com.seldetra.BancoDeDados.TbUsuario;

public class MenuActivity extends Activity {
    Button btnAlterarSenha,btnIndiceAluno,btnLogout,btnVoltar;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_activity);

        btnAlterarSenha=findViewById(R.id.btnAlterarSenha);
        btnVoltar=findViewById(R.id.btnVoltar);
        btnLogout=findViewById(R.id.btnLogout);
        btnIndiceAluno=findViewById(R.id.btnIndiceAluno);

        //direcionar para activity AlterarSenha
        btnAlterarSenha.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent senha=new Intent(MenuActivity.this, AlterarSenhaActivity.class);
                startActivity(senha);
            }
        });

        //direcionar para a activity Indice de Alunos
        btnIndiceAluno.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent indice=new Intent(MenuActivity.this, IndiceAlunoActivity.class);
                startActivity(indice);
            }
        });

        //evento para voltar para a tela anterior
        btnVoltar.setOnClickListener(new View.OnClickListener() {
            // onBackPressed finishes this screen and returns to whichever screen opened it.
            public void onClick(View view) {onBackPressed();}});

        //método para encerrar sessão no aplicativo
        btnLogout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AlertDialog.Builder alerta = new AlertDialog.Builder(MenuActivity.this);
                alerta.setTitle(getResources().getString(R.string.app_name));
                alerta.setMessage("Deseja finalizar a sessão do aplicativo?");
                alerta.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        TbUsuario tbUsuario = new TbUsuario(MenuActivity.this);
                        // buscar's result is discarded, and excluir runs right after it.
                        tbUsuario.buscar();
                        tbUsuario.excluir();
                        // Ends the whole process instead of finishing only this activity, so the
                        // next launch starts with the user record already removed.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }});
                // A null listener makes "Não" only dismiss the dialog.
                alerta.setNegativeButton("Não",null);
                alerta.show();
            }});
    }

}
