/*
 * Shows the logged-in student's schedule for the day as a list and keeps it current. onResume
 * reloads the data at once and schedules a repeating reload each minute; onPause cancels that
 * task, and onDestroy stops the timer. Each reload also looks for a pending evaluation and opens
 * the evaluation screen for the first one found. Tapping an item opens its details, and the
 * buttons open the add-schedule screen and the menu.
 */
package br.com.seldetra.integral;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import br.com.seldetra.BancoDeDados.TbUsuario;
import br.com.seldetra.integral.Classes.Usuario;
import br.com.seldetra.listview.LazyAdapterAluno;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class MainAlunoActivity extends ListActivity {
	Button btnAdicionarAgenda, btnMenu;
	TbUsuario tbUsuario;
	Usuario usuario;
	/**
	 * The current repeating task. It is replaced on each onResume and cancelled in onPause, while
	 * timerAtualizar itself lives until onDestroy.
	 */
	private TimerTask taskAtualizar;
	private Timer timerAtualizar = new Timer();
	/**
	 * Created with the activity on the main thread, so runnables posted to it run where the list
	 * can be updated and new screens started.
	 */
	private final Handler handler = new Handler();
	ArrayList<HashMap<String, String>> listaAgendamento;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mainaluno);

		btnAdicionarAgenda = findViewById(R.id.btnAdicionarAgenda);
		btnMenu = findViewById(R.id.btnMenu);

		// Usuario
		tbUsuario = new TbUsuario(this);
		// The stored user is read once and used by every reload, so it must exist when this screen
		// starts.
		usuario = tbUsuario.buscar();

		btnAdicionarAgenda.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				startActivity(new Intent(MainAlunoActivity.this, AdicionarHorarioActivity.class));
			}
		});

		btnMenu.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				startActivity(new Intent(MainAlunoActivity.this, MenuActivity.class));
			}
		});

		// Salvar identificador do device para receber notificação
		Funcoes.salvarOneSignal(usuario.codUsuario, usuario.tipo);
	}

	private void ativarTimer() {
		// Evita acumular tarefas a cada retorno à tela
		if (taskAtualizar != null) {
			taskAtualizar.cancel();
		}
		taskAtualizar = new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the timer's background thread, so the reload is posted to the
				// main-thread handler instead of being run directly.
				handler.post(new Runnable() {
					public void run() {
						// Atualizar dados
						atualizarDados();
					}
				});
			}
		};
		// Atualiza a cada 1 minuto
		timerAtualizar.schedule(taskAtualizar, 60000, 60000);
	}

	private void atualizarDados() {
		// Carregar os horários do aluno
		listaAgendamento = Funcoes.buscarHorariosDia(usuario.codUnidade, usuario.tipo, usuario.codUsuario, true);
		// Atualizar a ListView
		LazyAdapterAluno adapter = new LazyAdapterAluno(this, listaAgendamento);
		setListAdapter(adapter);
		// Busca avaliação pendente
		ArrayList<HashMap<String, String>> listaAvaliacao = Funcoes.buscarAvaliacaoPendente(usuario.codUnidade, usuario.codUsuario);
		// Only the first pending evaluation is opened; any others are seen only on later reloads.
		if (listaAvaliacao.size() > 0) {
			HashMap<String, String> map = listaAvaliacao.get(0);
			// Exibe a tela de avaliação para o profissional
			Intent intent = new Intent(MainAlunoActivity.this, AvaliacaoActivity.class);
			Bundle params = new Bundle();
			params.putString("codigo", map.get("codigo"));
			params.putString("datahora", map.get("datahora"));
			params.putString("prof", map.get("prof"));
			intent.putExtras(params);
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Atualizar dados
		atualizarDados();
		// Ativar o Timer
		ativarTimer();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Parar a atualização fora da tela; onResume agenda de novo
		taskAtualizar.cancel();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A cancelled Timer cannot schedule again, so stopping it is left to onDestroy while
		// onPause only cancels the task.
		timerAtualizar.cancel();
	}

	@Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Any failure while building the details screen, such as a position outside the list, is
        // ignored and the tap does nothing.
        try {
            HashMap<String, String> map = listaAgendamento.get(position);
            Intent intent = new Intent(MainAlunoActivity.this, DetalhesHorarioAlunoActivity.class);
            Bundle params = new Bundle();
            params.putString("codigo", map.get("codigo"));
            params.putString("alunocod", map.get("alunocod"));
            params.putString("discnome", map.get("discnome"));
            params.putString("profnome", map.get("profnome"));
            params.putString("proflink", map.get("proflink"));
            params.putString("horaprevista", map.get("horaprevista"));
            params.putString("statusdesc", map.get("statusdesc"));
            params.putString("status", map.get("status"));
            intent.putExtras(params);
            startActivity(intent);
        } catch (Exception t) {
        }
    }
}
