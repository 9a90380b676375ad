/*
 * Lists the stored user's schedule entries for the day, switching between pending and closed
 * entries with two tab buttons. onResume reapplies the current filter, which styles the tabs and
 * reloads the list through atualizarDados. It then starts a timer task that reloads again every
 * minute on the main thread. onPause cancels that task and onDestroy cancels the Timer itself.
 * Tapping a row opens DetalhesHorarioGestorActivity with that row's values as extras, and two
 * other buttons open the menu and the add-link screen.
 */
package br.com.seldetra.integral;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import br.com.seldetra.BancoDeDados.TbUsuario;
import br.com.seldetra.integral.Classes.Usuario;
import br.com.seldetra.listview.LazyAdapterGestor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class MainGestorActivity extends ListActivity {
    TbUsuario tbUsuario;
    /**
     * Loaded once in onCreate; its codUnidade, tipo and codUsuario are the query arguments of
     * every reload.
     */
    Usuario usuario;
    Button btnMenu,btnPendentes,btnPendentesBarra,btnEncerrados,btnEncerradosBarra,btnAddLink;
    /**
     * Replaced on each reload, and onListItemClick indexes into it, so it must be the same list
     * that the current adapter was built from.
     */
    ArrayList<HashMap<String, String>> listaAgendamento;
    /**
     * True selects pending entries and false selects closed ones. It keeps its value across pause
     * and resume, so onResume restores the last chosen tab.
     */
    boolean blnListaPendentes=true;

    //Timer para atualizar a tela constantemente
    private Timer timerAtualizar = new Timer();
    /**
     * Null until the first onResume; onPause calls cancel on it and so relies on onResume having
     * set it.
     */
    private TimerTask taskAtualizar;
    /**
     * Created when the activity is constructed on the main thread, so the runnables posted to it
     * run on that thread, where the list adapter can be replaced.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maingestor);

        btnMenu=findViewById(R.id.btnMenu);
        btnPendentes=findViewById(R.id.btnPendentes);
        btnPendentesBarra=findViewById(R.id.btnPendentesBarra);
        btnEncerrados=findViewById(R.id.btnEncerrados);
        btnEncerradosBarra=findViewById(R.id.btnEncerradosBarra);
        btnAddLink=findViewById(R.id.btnAddLink);

        tbUsuario=new TbUsuario(this);
        usuario=tbUsuario.buscar();

        //Direcionar para activity Menu
        btnMenu.setOnClickListener(new View.OnClickListener(){public void onClick(View view){Intent menu=new Intent(MainGestorActivity.this, MenuActivity.class); startActivity(menu);}});

        //Listar horários pendentes
        btnPendentes.setOnClickListener(new View.OnClickListener(){public void onClick(View view){filtroTipoBusca(true);}});
        //Listar horários encerrados
        btnEncerrados.setOnClickListener(new View.OnClickListener(){public void onClick(View view){filtroTipoBusca(false);}});
        //Adicionar link
        btnAddLink.setOnClickListener(new View.OnClickListener(){public void onClick(View view){Intent link=new Intent(MainGestorActivity.this, LinkAdicionarActivity.class); startActivity(link);}});
    }

    private void filtroTipoBusca(boolean boolPendentes) {
        // Stored before the reload because atualizarDados reads this field rather than the
        // parameter.
        blnListaPendentes=boolPendentes;

        // White text with a visible bar marks the active tab, while grey text with a hidden bar
        // marks the other one.
        if (boolPendentes){
            btnPendentes.setTextColor(Color.WHITE);
            btnEncerrados.setTextColor(Color.LTGRAY);
            btnPendentesBarra.setVisibility(View.VISIBLE);
            btnEncerradosBarra.setVisibility(View.INVISIBLE);
        }else{
            btnPendentes.setTextColor(Color.LTGRAY);
            btnEncerrados.setTextColor(Color.WHITE);
            btnPendentesBarra.setVisibility(View.INVISIBLE);
            btnEncerradosBarra.setVisibility(View.VISIBLE);
        }
        //Atualizar a lista
        atualizarDados();
    }

    //Método para criar um timer para atualizar a tela
    private void ativarTimer() {
        //Cancelar a tarefa anterior para não acumular atualizações
        if (taskAtualizar != null) {
            taskAtualizar.cancel();
        }
        // A cancelled TimerTask cannot be scheduled again, so each activation builds a new one.
        taskAtualizar = new TimerTask() {
        @Override
        public void run() {
        // run executes on the Timer's background thread, so the reload is posted to the main
        // thread.
        handler.post(new Runnable() {
            public void run() {
                //Método para carregar os dados na tela
                atualizarDados();
            }
        });
        }
        };

        // The first run comes 60000 ms after scheduling and then every 60000 ms. The immediate
        // load on screen entry comes from filtroTipoBusca in onResume.
        timerAtualizar.schedule(taskAtualizar, 60000, 60000);
    }

    private void atualizarDados() {
        //Carregar horários do dia
        listaAgendamento=Funcoes.buscarHorariosDia(usuario.codUnidade,usuario.tipo,usuario.codUsuario,blnListaPendentes);
        // Each reload builds a new adapter that replaces the previous one, which also resets the
        // list contents.
        LazyAdapterGestor adapterGestor = new LazyAdapterGestor(this, listaAgendamento);
        setListAdapter(adapterGestor);
    }

    /**
     * Método utilizado para atualizar os dados "sempre" que ele for carregado na tela
     * */
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads right away with the saved filter, before the timer's first tick.
        filtroTipoBusca(blnListaPendentes);
        ativarTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //Parar a atualização fora da tela; onResume agenda de novo
        taskAtualizar.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the Timer ends its thread and drops any scheduled task. It is only done here
        // because pause and resume keep reusing the same Timer.
        timerAtualizar.cancel();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // Any exception from reading the row or starting the activity is swallowed, so the tap
        // simply does nothing.
        try {
            //pegar o item selecionado da lista
            HashMap<String, String> item = listaAgendamento.get(position);
            //iniciar activity "DetalhesHorarioGestor" e passar dados para ela
            Intent intent = new Intent(this, DetalhesHorarioGestorActivity.class);
            // Each value is copied under the same key it has in the row map, and a key missing
            // from the map yields a null extra.
            Bundle extras = new Bundle();
            extras.putString("codigo",item.get("codigo"));
            extras.putString("discnome",item.get("discnome"));
            extras.putString("profnome",item.get("profnome"));
            extras.putString("proflink",item.get("proflink"));
            extras.putString("horaprevista",item.get("horaprevista"));
            extras.putString("alunonome",item.get("alunonome"));
            extras.putString("alunora",item.get("alunora"));
            extras.putString("status",item.get("status"));
            extras.putString("statusdesc",item.get("statusdesc"));
            intent.putExtras(extras);
            startActivity(intent);
        }catch(Exception ignored){}
    }
}
