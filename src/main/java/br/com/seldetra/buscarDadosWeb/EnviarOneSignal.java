/*
 * Sends a student code and a device code to the server on a background thread. It always returns
 * "", so the caller cannot tell whether the request succeeded.
 */
package br.com.seldetra.buscarDadosWeb;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class EnviarOneSignal extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... params) {
        try {
            // params[0] goes to alu and params[1] to one, trimmed and not passed through
            // Funcoes.codificaParametroTexto.
            String url = "http://servidor.example/Set/EnviarOneSignal.aspx?alu=" + params[0].trim() + "&one=" + params[1].trim();
            // ENVIAR O CODIGO DO APARELHO
            URL origem = new URL(url);
            URLConnection urlConnection = origem.openConnection();
            urlConnection.setDoInput(true);
            // abrir o stream dispara a requisição; a resposta não é lida
            new BufferedReader(new InputStreamReader(urlConnection.getInputStream())).close();
        } catch (Exception e) {

        }
        // Both success and a swallowed exception reach this line, so the result is the same either
        // way.
        return "";
    }
}
