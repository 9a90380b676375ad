/*
 * Sends login data to the server in the background and returns the "entrar" value as an Integer.
 * The result is 0 when the request fails, the JSON cannot be parsed or no object arrives. Unlike
 * the other tasks here, it prints the exception's stack trace.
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

public class BuscarLogin extends AsyncTask<String, Void, Integer> {

    @Override
    protected Integer doInBackground(String... params) {
        int entrar = 0;
        try {
            // params[0] goes to u and params[3] to t as trimmed. Only params[1] (l) and params[2]
            // (s) pass through Funcoes.codificaParametroTexto.
            String url = "http://servidor.example/Get/Login.aspx?u=" + params[0].trim() + "&l=" + Funcoes.codificaParametroTexto(params[1].trim()) + "&s=" + Funcoes.codificaParametroTexto(params[2].trim()) + "&t=" + params[3].trim();
            URL origem = new URL(url);
            URLConnection urlConnection = origem.openConnection();
            urlConnection.setDoInput(true);
            BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String l;
            while ((l = br.readLine()) != null) {
                JSONArray jr = new JSONArray(l);
                for (int i = 0; i < jr.length(); i++) {
                    JSONObject jse = (JSONObject) jr.get(i);
                    String sEntrar = jse.getString("entrar");

                    // Each object overwrites entrar, so the last object's value is returned.
                    entrar = Funcoes.strToInt(sEntrar, 0);

                }
            }
            br.close();
        } catch (Exception e) {
            // After the stack trace is printed, entrar keeps whatever value it held before the
            // exception, 0 if nothing was parsed.
            e.printStackTrace();
        }
        return entrar;
    }
}
