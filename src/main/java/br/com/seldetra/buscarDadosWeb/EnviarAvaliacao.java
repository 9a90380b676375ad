/*
 * Submits an evaluation text for a schedule entry to the server and returns the "OK" field of the
 * last response object. The result is "" when the request or parsing fails or no object arrives.
 */
package br.com.seldetra.buscarDadosWeb;

import android.os.AsyncTask;

import br.com.seldetra.integral.Funcoes;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnviarAvaliacao extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... params) {
        String ok = "";
        try {

            // Only the description (params[2]) passes through Funcoes.codificaParametroTexto,
            // since it is free text; params[0] (est) and params[1] (hor) are sent trimmed as
            // given.
            String url = "http://servidor.example/Set/EnviarAvaliacao.aspx?est=" + params[0].trim() + "&hor=" + params[1].trim() + "&des=" + Funcoes.codificaParametroTexto(params[2].trim());

            URL origem = new URL(url);
            URLConnection urlConnection = origem.openConnection();
            urlConnection.setDoInput(true);
            BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

            String l;
            while ((l = br.readLine()) != null) {
                JSONArray jr = new JSONArray(l);
                for (int i = 0; i < jr.length(); i++) {
                    JSONObject jse = (JSONObject) jr.get(i);
                    // Later objects overwrite earlier ones, so the last "OK" value wins.
                    ok = jse.getString("OK");

                }
            }
            br.close();

        } catch (Exception e) {

        }
        return ok;
    }
}
