/*
 * Fetches a configuration version number from the server on a background thread and returns it as
 * an Integer. params is not read. The result is 0 when the request or parsing fails or the
 * response holds no objects.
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

public class BuscarConfiguracao extends AsyncTask<String, Void, Integer> {

    @Override
    protected Integer doInBackground(String... params) {
        int versaoWeb = 0;
        try {
            URL url = new URL("http://servidor.example/Get/Configuracoes.aspx");
            URLConnection urlConnection = url.openConnection();
            urlConnection.setDoInput(true);
            BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String l;
            // Each response line is parsed as a JSON array. The "android" value of the last object
            // read wins, converted by Funcoes.strToInt with 0 passed as the second argument.
            while ((l = br.readLine()) != null) {
                JSONArray jr = new JSONArray(l);
                for (int i = 0; i < jr.length(); i++) {
                    JSONObject jse = (JSONObject) jr.get(i);
                    String sVersaoWeb = jse.getString("android");

                    versaoWeb = Funcoes.strToInt(sVersaoWeb, 0);

                }
            }
            br.close();
        } catch (Exception e) {

        }
        return versaoWeb;
    }
}
