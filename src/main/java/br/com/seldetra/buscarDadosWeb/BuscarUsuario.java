/*
 * Fetches one user's codigo, nome and status from the server for a user code and type, and returns
 * them in a HashMap. The map is empty when the request fails or the response holds no objects.
 */
package br.com.seldetra.buscarDadosWeb;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuscarUsuario extends AsyncTask<String, Void, HashMap<String, String>> {

    @Override
    protected HashMap<String, String> doInBackground(String... params) {

        HashMap<String, String> map = new HashMap<String, String>();

        try {

            // params[0] goes to usu and params[1] to tip, trimmed and appended as given.
            String url = "http://servidor.example/Get/Usuario.aspx?usu=" + params[0].trim() + "&tip=" + params[1].trim();

            URL origem = new URL(url);
            URLConnection urlConnection = origem.openConnection();
            urlConnection.setDoInput(true);
            BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String l;
            while ((l = br.readLine()) != null) {
                JSONArray jr = new JSONArray(l);
                // Keys are overwritten for each object, so with several objects the map holds the
                // last one's values. If a later key is missing, the keys already put stay, for
                // example codigo and nome without status.
                for (int i = 0; i < jr.length(); i++) {
                    JSONObject jse = (JSONObject) jr.get(i);
                    map.put("codigo",jse.getString("codigo"));
                    map.put("nome",jse.getString("nome"));
                    map.put("status",jse.getString("status"));
                }
            }
            br.close();

        } catch (Exception e) {
        }

        return map;
    }

}
