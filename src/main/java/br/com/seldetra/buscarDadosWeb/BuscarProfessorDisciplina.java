package br.com.seldetra.buscarDadosWeb;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuscarProfessorDisciplina extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {

    @Override
    protected ArrayList<HashMap<String, String>> doInBackground(String... params) {

        ArrayList<HashMap<String, String>> lista = new ArrayList<>();

        try {

            String url = "http://servidor.example/Get/ProfessorDisciplina.aspx?uni=" + params[0].trim() + "&dis=" + params[1].trim() + "&alu=" + params[2].trim();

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
                    map.put("nome",jse.getString("nome"));

                    lista.add(map);
                }
            }

        } catch (Exception e) {
        }

        return lista;
    }
}
