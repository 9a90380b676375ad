/*
 * Downloads a day's schedule entries for a unit and either a student or a professor, and returns
 * them as a list of string maps. Each JSON object's fields are copied into a HashMap, and four
 * derived fields are added: statusdesc, diaextenso, diasemana and horaprevista. Any exception ends
 * parsing through the catch and returns the entries added so far, which may be none.
 */
package br.com.seldetra.buscarDadosWeb;

import android.os.AsyncTask;

import br.com.seldetra.integral.Funcoes;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuscarHorariosDia extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {

    @Override
    protected ArrayList<HashMap<String, String>> doInBackground(String... params) {

        ArrayList<HashMap<String, String>> horarios = new ArrayList<>();

        try {

            // params needs at least four elements: [0] is the unit, [3] goes to enc, [1] picks the
            // kind and [2] is the code. Fewer elements throw inside the try, giving an empty list.
            String url = "http://servidor.example/Get/HorariosDia.aspx?uni=" + params[0].trim();

            url += "&enc=" + params[3].trim();

            // Any params[1] other than "A" or "P" sends neither alu nor pro.
            if (params[1].equals("A"))
                url += "&alu=" + params[2].trim();
            else if (params[1].equals("P"))
                url += "&pro=" + params[2].trim();

            URL origem = new URL(url);
            URLConnection urlConnection = origem.openConnection();
            urlConnection.setDoInput(true);
            BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String l;
            while ((l = br.readLine()) != null) {
                JSONArray jr = new JSONArray(l);
                for (int i = 0; i < jr.length(); i++) {
                    JSONObject jse = (JSONObject) jr.get(i);

                    HashMap<String, String> map = new HashMap<String, String>();

                    map.put("codigo",jse.getString("codigo"));
                    map.put("hora",jse.getString("hora"));
                    map.put("horafim",jse.getString("horafim"));
                    map.put("status",jse.getString("status"));
                    map.put("alunocod",jse.getString("alunocod"));
                    map.put("alunonome",jse.getString("alunonome"));
                    map.put("alunora",jse.getString("alunora"));
                    map.put("profcod",jse.getString("profcod"));
                    map.put("profnome",jse.getString("profnome"));
                    map.put("proflink",jse.getString("proflink"));
                    map.put("disccod",jse.getString("disccod"));
                    // discnome is passed through Funcoes.corrigeNomeDisciplina before it is
                    // stored; all other fields are copied as received.
                    map.put("discnome", Funcoes.corrigeNomeDisciplina(jse.getString("discnome")));
                    map.put("agenda",jse.getString("agenda"));

                    // Status codes map to Portuguese labels; any code other than A, F or N,
                    // including an empty one, becomes "Aguardando atendimento".
                    if (jse.getString("status").equals("A"))
                        map.put("statusdesc","Em atendimento");
                    else if (jse.getString("status").equals("F"))
                        map.put("statusdesc","Atendimento finalizado");
                    else if (jse.getString("status").equals("N"))
                        map.put("statusdesc","Não compareceu");
                    else
                        map.put("statusdesc","Aguardando atendimento");

                    // hora must match "dd/MM/yyyy HH:mm:ss". If it does not, strToDate returns
                    // null, Calendar.setTime(null) throws, and the catch ends the whole loop.
                    Date dHorario = strToDate(jse.getString("hora"));
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(dHorario);

                    // Calendar numbers days of the week from SUNDAY = 1 to SATURDAY = 7, and the
                    // switch covers all seven with Portuguese abbreviations.
                    int diaSemana = cal.get(Calendar.DAY_OF_WEEK);

                    switch(diaSemana)
                    {
                        case Calendar.SUNDAY:
                            map.put("diaextenso","DOM");
                            break;
                        case Calendar.MONDAY:
                            map.put("diaextenso","SEG");
                            break;
                        case Calendar.TUESDAY:
                            map.put("diaextenso","TER");
                            break;
                        case Calendar.WEDNESDAY:
                            map.put("diaextenso","QUA");
                            break;
                        case Calendar.THURSDAY:
                            map.put("diaextenso","QUI");
                            break;
                        case Calendar.FRIDAY:
                            map.put("diaextenso","SEX");
                            break;
                        case Calendar.SATURDAY:
                            map.put("diaextenso","SÁB");
                            break;
                    }

                    // Despite the key name, this stores the day of the month, for example "5"
                    // rather than a weekday.
                    map.put("diasemana", String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
                    // substring(10) drops the ten characters of "dd/MM/yyyy", which leaves "
                    // HH:mm:ss"; trim then gives "HH:mm:ss". A hora shorter than ten characters
                    // throws.
                    String hora = jse.getString("hora").substring(10).trim();
                    map.put("horaprevista", hora);

                    horarios.add(map);
                }
            }
            br.close();

        } catch (Exception e) {
        }

        return horarios;
    }

    /**
     * A new formatter is built on each call. parse with a ParsePosition returns null instead of
     * throwing when the text does not match from the start, and a null input returns null at once.
     */
    private Date strToDate(String dataString) {
        if (dataString == null) {
            return null;
        }
        SimpleDateFormat formatter;
        formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        return formatter.parse(dataString, pos);
    }
}
