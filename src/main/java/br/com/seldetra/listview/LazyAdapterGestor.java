/*
 * Binds the manager's schedule list, one map of strings per entry, to rows of list_view_gestor.
 * MainGestorActivity builds this adapter on each reload. Each row gets its text from fixed keys
 * and a white background. The background switches to a highlight colour when the entry has status
 * "A" and its horafim, parsed as day/month/year hour:minute:second, is earlier than the current
 * time. Positions double as item and id, and a null list counts as empty.
 */
package br.com.seldetra.listview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.seldetra.integral.R;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class LazyAdapterGestor extends BaseAdapter {
    private Activity activity;
    private ArrayList<HashMap<String, String>> dadosLista;
    /**
     * Static and shared by every instance, so each constructor call replaces it.
     */
    private static LayoutInflater inflater = null;
    TextView txtHoraPrevista,txtMateria,txtProfessor,txtAluno,txtStatus,txtCodigo;
    LinearLayout layout_fundolista;
    public ImageLoader imageLoader;

    public LazyAdapterGestor(Activity activity, ArrayList<HashMap<String, String>> itens) {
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
        if(view==null)
            view = inflater.inflate(R.layout.list_view_gestor, null);
        // The view fields are overwritten on every call and only ever refer to the row being bound
        // now.
        layout_fundolista = view.findViewById(R.id.layout_fundolista);
        txtHoraPrevista = view.findViewById(R.id.list_horaprevista);
        txtMateria = view.findViewById(R.id.list_materia);
        txtProfessor = view.findViewById(R.id.list_professor);
        txtAluno = view.findViewById(R.id.list_aluno);
        txtStatus = view.findViewById(R.id.list_status);
        txtCodigo = view.findViewById(R.id.list_codigo);

        txtHoraPrevista.setText(dadosLista.get(i).get("horaprevista"));
        txtMateria.setText(dadosLista.get(i).get("discnome"));
        txtProfessor.setText(dadosLista.get(i).get("profnome"));
        txtAluno.setText(dadosLista.get(i).get("alunonome"));
        txtStatus.setText(dadosLista.get(i).get("statusdesc"));
        txtCodigo.setText(dadosLista.get(i).get("codigo"));

        //Identificar se o horário passou da hora de encerramento para dar destaque com uma cor
        int corFundo= Color.WHITE;
        // The colour starts white on every call so a recycled row loses any earlier highlight.
        // Every map must hold non-null horafim and status values.
        if (!dadosLista.get(i).get("horafim").isEmpty()){
            if (dadosLista.get(i).get("status").equals("A")) {
                // If the text does not parse, strToDate returns null, after(null) throws a
                // NullPointerException, and the catch leaves the row white.
                try {
                    Date horafim = strToDate(dadosLista.get(i).get("horafim"));
                    Date dataHoraAgora = new Date();
                    // The comparison uses the device clock at bind time, so a row only turns
                    // highlighted when getView runs again, for example on MainGestorActivity's
                    // minute reload.
                    if (dataHoraAgora.after(horafim)) {
                        corFundo = Color.parseColor("#ffdcdc");
                    }
                }catch(Exception ignored){}
            }
        }
        // Applied on every call, whether the row is highlighted or white.
        layout_fundolista.setBackgroundColor(corFundo);

        return view;
    }

    /**
     * Returns null for null input. When the text does not match the pattern, parse with a
     * ParsePosition returns null instead of throwing, and any text after the matched part is
     * ignored. A new formatter is made on each call and uses the default time zone.
     */
    private Date strToDate(String data) {
        if (data == null) {
            return null;
        }
        ParsePosition pos = new ParsePosition(0);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        return sdf.parse(data, pos);
    }
}
