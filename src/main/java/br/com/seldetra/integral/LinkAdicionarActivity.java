/*
 * Lets the user pick a professor from a spinner and send the typed link for them. onCreate loads
 * the stored user and fills the spinner through carregarProfessores. The spinner listener keeps
 * the chosen professor's code in sProfessorSelecionado, which the save button checks before
 * calling the server function. A reply of "OK" in any letter case closes the screen, and any other
 * reply is shown to the user.
 */
package br.com.seldetra.integral;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import br.com.seldetra.BancoDeDados.TbUsuario;
import br.com.seldetra.integral.Classes.CustomAdapter;
import br.com.seldetra.integral.Classes.Usuario;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen that sends the link typed by the user for the selected professor through
 * Funcoes.enviarLinkProf.
 */
public class LinkAdicionarActivity extends Activity {
	Spinner cmbProfessor;
	Button btnSalvar, btnVoltar;
	EditText edtLink;
	ArrayList<HashMap<String, String>> listaProfessor;
	String[] arrayProfessor;
	/**
	 * Code of the chosen professor. It stays empty until a spinner item after the first is
	 * selected, and save refuses to send while it is empty or "0".
	 */
	String sProfessorSelecionado = "";
	Usuario usuario;
	TbUsuario tbUsuario;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.linkadicionar_activity);

		cmbProfessor = findViewById(R.id.cmbProfessor);
		edtLink = findViewById(R.id.edtLink);
		btnSalvar = findViewById(R.id.btnSalvar);
		btnVoltar = findViewById(R.id.btnVoltar);

		tbUsuario = new TbUsuario(this);
		// usuario is read once here and dereferenced in carregarProfessores, so a stored user must
		// exist when this screen opens.
		usuario = tbUsuario.buscar();

		carregarProfessores();

		btnVoltar.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				onBackPressed();
			}
		});

		btnSalvar.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (sProfessorSelecionado.isEmpty() || sProfessorSelecionado.equals("0")) {
					Funcoes.showMensagem(LinkAdicionarActivity.this, "O professor deve ser selecionado!");
				} else {
					// The link is trimmed before sending; an empty link is not checked here.
					String sResposta = Funcoes.enviarLinkProf(sProfessorSelecionado, edtLink.getText().toString().trim());
					// The comparison ignores letter case, so "ok" or "Ok" also counts as success.
					if (!sResposta.toUpperCase().equals("OK")) {
						Funcoes.showMensagem(LinkAdicionarActivity.this, sResposta);
					} else {
						// Retornar à tela anterior
						onBackPressed();
					}
				}
			}
		});

		cmbProfessor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is not taken as a professor. Positions from 1 map to listaProfessor
				// at position - 1; for example, position 3 reads the entry at index 2.
				if (cmbProfessor.getSelectedItemPosition() > 0) {
					// Professor
					sProfessorSelecionado = listaProfessor.get(cmbProfessor.getSelectedItemPosition() - 1).get("codigo");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});


	}

	private void carregarProfessores() {
		// Professor users ("P") pass their own user code to the lookup, and every other type
		// passes 0.
		if (usuario.tipo.equals("P")){
			listaProfessor = Funcoes.buscarProfessorUnidade(usuario.codUnidade, usuario.codUsuario);
		} else {
			listaProfessor = Funcoes.buscarProfessorUnidade(usuario.codUnidade, 0);
		}

		// Carregar o array de nomes dos professores
		arrayProfessor = Funcoes.carregarArray(listaProfessor, "nome", true);
		final CustomAdapter adapter = new CustomAdapter(getApplicationContext(), arrayProfessor);
		cmbProfessor.setAdapter(adapter);

		// With a single professor, position 1 is selected and the spinner is locked, so the
		// listener records that professor without user input.
		if (listaProfessor.size() == 1) {
			cmbProfessor.setSelection(1);
			cmbProfessor.setEnabled(false);
		} else {
			cmbProfessor.setEnabled(true);
		}
	}
	
}
