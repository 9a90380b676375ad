/*
 * Runs the login flow as four overlaid layouts on one screen: a one-second splash, then user type,
 * then unit plus login field, then password. Only one layout is visible at a time, and the back
 * button steps back through them. After the splash, a stored user is refreshed from the server and
 * sent straight into the app. Otherwise the user picks type and unit, and the password step
 * validates the credentials remotely, saves them locally and enters the app. iniciarApp checks the
 * app version and the user's active flag, then opens the student or manager home screen.
 */
package br.com.seldetra.integral;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import br.com.seldetra.BancoDeDados.TbUsuario;
import br.com.seldetra.integral.Classes.Usuario;

import java.util.HashMap;

public class LoginActivity extends Activity {
	RelativeLayout layout_splash, layout_tipousuario;
	ScrollView layout_login, layout_unidade;
	Button btnTipoAluno, btnTipoProfessor, btnTipoGestor, btnIntegralMarechal, btnIntegralItajai, btnAlfaToledo, btnIntegralMaringa, btnAlfaUmuarama, btnEntrarLogin, btnEntrarSenha;
	EditText edtLogin, edtSenha;
	Usuario usuario;
	/**
	 * Set only in the splash runnable. atualizarDadosUsuario reads it later, including after a
	 * password login, so the server refresh is skipped whenever the splash check found no
	 * connection.
	 */
	boolean blnInternet = false;
	/**
	 * Stays 0 until a unit button is pressed; btnEntrarLogin treats any value of 0 or less as no
	 * unit chosen.
	 */
	int iCodigoUnidade = 0;
	/**
	 * Null until a type button is pressed. It decides the login hint and the type string sent to
	 * the server.
	 */
	Funcoes.TipoUsuario tipoUsuario;


	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_activity);

		// Layouts
		layout_splash = findViewById(R.id.login_layout_splash);
		layout_tipousuario = findViewById(R.id.login_layout_tipousuario);
		layout_unidade = findViewById(R.id.login_layout_unidade);
		layout_login = findViewById(R.id.login_layout_login);
		// Botões
		btnTipoAluno = findViewById(R.id.btnTipoAluno);
		btnTipoProfessor = findViewById(R.id.btnTipoProfessor);
		btnTipoGestor = findViewById(R.id.btnTipoGestor);
		btnIntegralItajai = findViewById(R.id.btnIntegralItajai);
		btnAlfaToledo = findViewById(R.id.btnAlfaToledo);
		btnIntegralMaringa = findViewById(R.id.btnIntegralMaringa);
		btnAlfaUmuarama = findViewById(R.id.btnAlfaUmuarama);
		btnIntegralMarechal = findViewById(R.id.btnIntegralMarechal);
		// EditTexts
		edtLogin = findViewById(R.id.login_edtLogin);
		btnEntrarLogin = findViewById(R.id.login_btnEntrarLogin);
		edtSenha = findViewById(R.id.login_edtSenha);
		btnEntrarSenha = findViewById(R.id.login_btnEntrarSenha);

		// Atualizar comportamento dos layouts
		layout_splash.setVisibility(View.VISIBLE);
		layout_tipousuario.setVisibility(View.INVISIBLE);
		layout_unidade.setVisibility(View.INVISIBLE);
		layout_login.setVisibility(View.INVISIBLE);

		// The check runs on the main thread after a one-second delay, which keeps the splash on
		// screen for that time.
		new Handler().postDelayed(new Runnable() {

            public void run() {

				// Verificar se usuario está autenticado
				TbUsuario tbUsuario = new TbUsuario(LoginActivity.this);
				usuario = tbUsuario.buscar();

				// Verificar se existe conexão com a Internet
				blnInternet = Funcoes.verificaInternet(LoginActivity.this, usuario == null, usuario);
				// With no stored user and no connection, the screen stays on the splash, since
				// there is no way to log in.
				if ((usuario == null) && (!blnInternet)) {
					return;
				}
				if (usuario != null) {
					// Atualizar dados do usuário
					atualizarDadosUsuario();

					// Verificar se o usuario ainda existe
					if (usuario != null) {
						// Entrar diretamente na aplicação
						iniciarApp();
						return;
					}
				}

				// Não existe usuário logado
                layout_tipousuario.setVisibility(View.VISIBLE);
				layout_splash.setVisibility(View.INVISIBLE);
            }
        }, 1000);

		// Tipo Aluno
		btnTipoAluno.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
                selecionaTipo(Funcoes.TipoUsuario.Aluno);
            }
        });
		// Tipo Professor
		btnTipoProfessor.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				selecionaTipo(Funcoes.TipoUsuario.Professor);
			}
		});
		// Tipo Gestor
		btnTipoGestor.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				selecionaTipo(Funcoes.TipoUsuario.Gestor);
			}
		});

		// Unidade ALFA Toledo
		btnAlfaToledo.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				selecionaUnidade(Funcoes.codUnfAlfaToledo);
			}
		});
		// Unidade ALFA Umuarama
		btnAlfaUmuarama.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				selecionaUnidade(Funcoes.codUnfAlfaUmuarama);
			}
		});
		// Unidade Integral Marechal
		btnIntegralMarechal.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				selecionaUnidade(Funcoes.codUnfIntegralMarechal);
			}
		});
		//  Integral Itajai
		btnIntegralItajai.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				selecionaUnidade(Funcoes.codUnfIntegralItajai);
			}
		});
		// Integral Maringa
		btnIntegralMaringa.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				selecionaUnidade(Funcoes.codUnfIntegralMaringa);
			}
		});

		// Login
		btnEntrarLogin.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (iCodigoUnidade <= 0) {
					Funcoes.showMensagem(LoginActivity.this, "A Unidade deve ser informada!");
					return;
				}
				// The trimmed value is written back into the field, so the password step later
				// reads the login without surrounding spaces.
				edtLogin.setText(edtLogin.getText().toString().trim());
				if (edtLogin.getText().toString().isEmpty()) {
					// Students log in with an RA and every other type with a CPF, matching the
					// hint chosen in selecionaTipo.
					String sLabel = (tipoUsuario == Funcoes.TipoUsuario.Aluno ? "RA" : "CPF");
					Funcoes.showMensagem(LoginActivity.this, "O campo " + sLabel + " deve ser informado!");
					return;
				}
				// Entrar na tela de senha
				layout_login.setVisibility(View.VISIBLE);
				layout_unidade.setVisibility(View.INVISIBLE);
			}
		});

		// Senha
		btnEntrarSenha.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				edtSenha.setText(edtSenha.getText().toString().trim());
				if (edtSenha.getText().toString().isEmpty()) {
					Funcoes.showMensagem(LoginActivity.this, "O campo Senha deve ser informado!");
					return;
				}
				// Validar senha
				String sLogin = edtLogin.getText().toString();
				String sSenha = edtSenha.getText().toString();
				String sCodigoUnidade = String.valueOf(iCodigoUnidade);

				int iCodigo = 0;
				try {
					// Any exception from the remote lookup is treated like a failed login, so a
					// code of 0 or less always ends with the invalid-user message.
					iCodigo = Funcoes.buscarLogin(iCodigoUnidade, sLogin, sSenha, Funcoes.tipoUsuarioToStr(tipoUsuario));
				} catch (Exception ex) {
					iCodigo = 0;
				}
				if (iCodigo <= 0) {
					Funcoes.showMensagem(LoginActivity.this, "Usuário ou senha inválida!");
				} else {
					// Salvar dados do login
					TbUsuario tbUsuario = new TbUsuario(LoginActivity.this);
					// The new login is stored with the flag "1" before the server refresh. If that
					// refresh removes the user, the method returns and the password screen stays
					// as it is, with no message.
					tbUsuario.inserir(String.valueOf(iCodigo), sLogin, Funcoes.tipoUsuarioToStr(tipoUsuario), sCodigoUnidade, "1");
					usuario = tbUsuario.buscar();
					atualizarDadosUsuario();
					if (usuario == null) {
						return;
					}
					// Entrar no app
					iniciarApp();
				}
			}
		});
	}

	private void selecionaTipo(Funcoes.TipoUsuario tipo) {
		tipoUsuario = tipo;
		edtLogin.setHint(tipo == Funcoes.TipoUsuario.Aluno ? "R.A." : "CPF");

		layout_unidade.setVisibility(View.VISIBLE);
		layout_tipousuario.setVisibility(View.INVISIBLE);
	}

	/**
	 * Resets all five unit buttons to their normal images, then switches only the chosen one to
	 * its selected image. For example, codUnfAlfaToledo leaves four normal and Toledo highlighted,
	 * and an unknown code leaves all five normal.
	 */
	private void selecionaUnidade(int iCodUnidade) {
		iCodigoUnidade = iCodUnidade;
		// Retornar para as imagens normais
		btnIntegralItajai.setBackgroundResource(R.drawable.unf_integral_itajai);
		btnAlfaToledo.setBackgroundResource(R.drawable.unf_alfa_toledo);
		btnIntegralMaringa.setBackgroundResource(R.drawable.unf_integral_maringa);
		btnAlfaUmuarama.setBackgroundResource(R.drawable.unf_alfa_umuarama);
		btnIntegralMarechal.setBackgroundResource(R.drawable.unf_integral_marechal);
		// Atualizar imagens
		if (iCodUnidade == Funcoes.codUnfIntegralItajai) {
			btnIntegralItajai.setBackgroundResource(R.drawable.unf_integral_itajai_sel);
		} else if (iCodUnidade == Funcoes.codUnfAlfaToledo) {
			btnAlfaToledo.setBackgroundResource(R.drawable.unf_alfa_toledo_sel);
		} else if (iCodUnidade == Funcoes.codUnfIntegralMaringa) {
			btnIntegralMaringa.setBackgroundResource(R.drawable.unf_integral_maringa_sel);
		} else if (iCodUnidade == Funcoes.codUnfAlfaUmuarama) {
			btnAlfaUmuarama.setBackgroundResource(R.drawable.unf_alfa_umuarama_sel);
		} else if (iCodUnidade == Funcoes.codUnfIntegralMarechal) {
			btnIntegralMarechal.setBackgroundResource(R.drawable.unf_integral_marechal_sel);
		}
	}

	private void iniciarApp() {
		// Carregar configuração do app
		int iVersaoAtual = Funcoes.buscarConfiguracao();
		// When the server's configuration value is above this build's codigoVersao, the login
		// screen closes without entering the app.
		if (Funcoes.codigoVersao < iVersaoAtual) {
			Toast.makeText(LoginActivity.this, "É necessário atualizar o aplicativo para continuar!", Toast.LENGTH_LONG).show();
			finish();
		} else {
			// Active users of type "A" go to MainAlunoActivity and any other type goes to
			// MainGestorActivity. For an inactive user, the stored login is deleted, so the next
			// start asks for login again.
			if (usuario.ativo) {
				// Entrar na tela principal
				if (usuario.tipo.equals("A")) {
					Intent intent = new Intent(this, MainAlunoActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(this, MainGestorActivity.class);
					startActivity(intent);
				}
				// Finalizar a tela de login
				finish();
			} else {
				// Usuario inativo
				new TbUsuario(this).excluir();
				Toast.makeText(LoginActivity.this, "Sem permissão de acesso!", Toast.LENGTH_LONG).show();
				finish();
			}
		}
	}

	private void atualizarDadosUsuario() {
		// Without a connection the stored data is used unchanged, and a null reply also keeps it.
		// A non-empty reply sets the active flag from "status" equal to "A" and saves it. An empty
		// reply deletes the stored login and clears usuario. Exceptions are ignored, leaving the
		// stored data as it was.
		if (blnInternet) {
			// Carregar dados do usuario
			try {
				HashMap<String, String> map = Funcoes.buscarUsuario(usuario.codUsuario, usuario.tipo);
				if (map != null) {
					TbUsuario tbUsuario = new TbUsuario(LoginActivity.this);
					if (map.size() > 0) {
						// Atualizar dados do usuário
						usuario.ativo = map.get("status").equals("A");
						tbUsuario.alterar(String.valueOf(usuario.codUsuario), usuario.login, usuario.tipo, String.valueOf(usuario.codUnidade), Funcoes.boolToStr(usuario.ativo));
					} else {
						// Remover login
						tbUsuario.excluir();
						usuario = null;
					}
				}
			} catch (Exception ex) {

			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back moves from unit to user type and from password to unit; on the splash or the type
		// layout it performs the default back action.
		if (layout_unidade.getVisibility() == View.VISIBLE) {
			// Voltar para o tipo de usuario
			layout_unidade.setVisibility(View.INVISIBLE);
			layout_tipousuario.setVisibility(View.VISIBLE);
		} else if (layout_login.getVisibility() == View.VISIBLE) {
			// Voltar para a unidade
			layout_login.setVisibility(View.INVISIBLE);
			layout_unidade.setVisibility(View.VISIBLE);
		} else {
			// Padrao
			super.onBackPressed();
		}
	}
    
}
