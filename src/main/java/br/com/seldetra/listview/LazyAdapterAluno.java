/*
 * Binds a list of string maps, one per scheduled class, to rows of the list_view_aluno layout.
 * getView reuses a recycled row when it is given one and fills its text views from fixed keys. It
 * shows the video-link button only for rows that have a non-empty proflink and status "A".
 * getCount treats a null list as empty, and getItem and getItemId both return the position itself.
 */
package br.com.seldetra.listview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.seldetra.integral.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LazyAdapterAluno extends BaseAdapter {
    private Activity activity;
    private ArrayList<HashMap<String, String>> dadosLista;
    /**
     * Static, so it is shared by every instance, and each constructor call replaces it.
     */
    private static LayoutInflater inflater = null;
    /**
     * These fields hold the views of the row bound most recently, and each getView call overwrites
     * them.
     */
    TextView txtDiaExtenso,txtDiaSemana,txtMateria,txtProfessor,txtHoraPrevista,txtStatus,txtCodigo;
    LinearLayout layout_fundolista;
    ImageView btnLinkVideo;
    public ImageLoader imageLoader;

    public LazyAdapterAluno(Activity activity, ArrayList<HashMap<String, String>> itens) {
        this.activity = activity;
        this.dadosLista = itens;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(this.activity.getApplicationContext());
    }

    @Override
    public int getCount() {
        if (dadosLista!=null){
            return dadosLista.size();
        }
        else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The layout is inflated only when no recycled view is passed. A recycled row keeps its
        // earlier content until the setters below overwrite it.
        if(view==null)
            view = inflater.inflate(R.layout.list_view_aluno, null);
        layout_fundolista = view.findViewById(R.id.layout_fundolista);
        txtDiaExtenso = view.findViewById(R.id.list_diaextenso);
        txtDiaSemana = view.findViewById(R.id.list_diasemana);
        txtMateria = view.findViewById(R.id.list_materia);
        txtProfessor = view.findViewById(R.id.list_professor);
        txtHoraPrevista = view.findViewById(R.id.list_horaprevista);
        txtStatus = view.findViewById(R.id.list_status);
        txtCodigo = view.findViewById(R.id.list_codigo);
        btnLinkVideo = view.findViewById(R.id.btnLinkVideo);

        txtDiaExtenso.setText(dadosLista.get(i).get("diaextenso"));
        txtDiaSemana.setText(dadosLista.get(i).get("diasemana"));
        txtMateria.setText(dadosLista.get(i).get("discnome"));
        txtProfessor.setText(dadosLista.get(i).get("profnome"));
        txtHoraPrevista.setText(dadosLista.get(i).get("horaprevista"));
        txtStatus.setText(dadosLista.get(i).get("statusdesc"));
        txtCodigo.setText(dadosLista.get(i).get("codigo"));

        // The button is hidden first because a recycled row may still show it from another
        // position.
        btnLinkVideo.setVisibility(View.INVISIBLE);
        // Every map must hold non-null proflink and status values. For example, a non-empty link
        // with status "E" leaves the button hidden.
        if(!dadosLista.get(i).get("proflink").isEmpty()){
            if(dadosLista.get(i).get("status").equals("A")){
                btnLinkVideo.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }
}
