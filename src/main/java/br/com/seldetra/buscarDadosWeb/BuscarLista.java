/*
 * Fetches a list over HTTP off the main thread. A subclass names the fields and builds the address
 * from the execute arguments. doInBackground turns the answer into one map per row, keyed by those
 * names.
 */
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

/**
 * A page that answers a list: each row of the JSON array becomes a map of the given fields. Any
 * failure leaves the list as it is, empty when nothing was read.
 */
abstract class BuscarLista extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {

    private final String[] campos;

    BuscarLista(String... campos) {
        this.campos = campos;
    }

    protected abstract String url(String... params);

    @Override
    protected ArrayList<HashMap<String, String>> doInBackground(String... params) {

        ArrayList<HashMap<String, String>> lista = new ArrayList<>();

        try {

            // url runs inside the try, so too few or null params end in an empty list rather than
            // an exception.
            URL origem = new URL(url(params));
            URLConnection urlConnection = origem.openConnection();
            urlConnection.setDoInput(true);
            BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String l;
            while ((l = br.readLine()) != null) {
                // Each line must hold a whole JSON array, and rows from several lines are
                // appended. A row missing a field stops reading, and the earlier rows are kept.
                JSONArray jr = new JSONArray(l);
                for (int i = 0; i < jr.length(); i++) {
                    JSONObject jse = (JSONObject) jr.get(i);

                    HashMap<String, String> map = new HashMap<String, String>();
                    for (String campo : campos) {
                        map.put(campo, jse.getString(campo));
                    }

                    lista.add(map);
                }
            }
            br.close();

        } catch (Exception e) {
        }

        return lista;
    }
}
