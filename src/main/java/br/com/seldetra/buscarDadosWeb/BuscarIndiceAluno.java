/*
 * Requests a student's index for a unit, student, year and month, passed in that order in
 * params[0] to params[3], and returns it as a Float. The "indice" value of the last object in the
 * response wins. The result is 0 on any failure or an empty response.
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

public class BuscarIndiceAluno extends AsyncTask<String, Void, Float> {
    @Override
    protected Float doInBackground(String... params) {
        float indice = 0;
        try {
            // The four params are trimmed and appended as given. Fewer than four elements throw
            // inside the try, so the result stays 0.
            URL url = new URL("http://servidor.example/Get/Indice.aspx?uni=" + params[0].trim() + "&alu=" + params[1].trim() + "&ano=" + params[2].trim() + "&mes=" + params[3].trim());
            URLConnection urlConnection = url.openConnection();
            urlConnection.setDoInput(true);
            BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String l;
            while ((l = br.readLine()) != null) {
                JSONArray jr = new JSONArray(l);
                for (int i = 0; i < jr.length(); i++) {
                    JSONObject jse = (JSONObject) jr.get(i);
                    String sIndiceAluno = jse.getString("indice");
                    // Funcoes.strToFloat is called with 0 as its second argument.
                    indice = Funcoes.strToFloat(sIndiceAluno, 0);
                }
            }
            br.close();
        } catch (Exception e) {

        }
        return indice;
    }
}
