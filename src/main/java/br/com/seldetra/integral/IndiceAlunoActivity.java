/*
 * Lists index periods fetched once in onCreate. When a row is tapped, it fetches the stored user's
 * index for that row's year and month. It then opens IndiceAlunoDetalhesActivity with the value as
 * the float extra "indiceAluno". The user comes from the local TbUsuario table, read once and
 * reused for every tap.
 */
package br.com.seldetra.integral;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import br.com.seldetra.BancoDeDados.TbUsuario;
import br.com.seldetra.integral.Classes.Usuario;

import java.util.ArrayList;
import java.util.HashMap;

public class IndiceAlunoActivity extends ListActivity {
    Button btnVoltar;

    TbUsuario tbUsuario;
    Usuario usuario;

    ArrayList<HashMap<String, String>> listaIndice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.indicealuno_activity);

        btnVoltar = findViewById(R.id.btnVoltar);

        tbUsuario = new TbUsuario(this);
        usuario = tbUsuario.buscar();

        btnVoltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        listaIndice = Funcoes.buscarIndiceLista();

        // Each row shows only the "descricao" value of its period map.
        String[] atributos = {"descricao"};
        int[]  campos      = {R.id.list_periodoindice};

        SimpleAdapter sa = new SimpleAdapter(this, listaIndice, R.layout.list_view_listaindice,
                atributos, campos);

        setListAdapter(sa);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id){
        super.onListItemClick(l, v, position, id);

        // Any exception, such as a null user or a bad position, is swallowed and nothing opens.
        try {
            HashMap<String, String> item = listaIndice.get(position);

            // Missing or non-numeric "ano" or "mes" become 0. A failed remote call also gives 0,
            // and the details screen still opens with it.
            float indiceAluno = Funcoes.buscarIndiceAluno(usuario.codUnidade, usuario.codUsuario,
                    Funcoes.strToInt(item.get("ano"), 0),
                    Funcoes.strToInt(item.get("mes"), 0));

            Intent i = new Intent(IndiceAlunoActivity.this, IndiceAlunoDetalhesActivity.class);

            Bundle bundle = new Bundle();
            bundle.putFloat("indiceAluno", indiceAluno);

            i.putExtras(bundle);
            startActivity(i);
        }catch (Exception ignored){}
    }
}
