/*
 * Shared static helpers used by the activities: text-to-number and boolean conversions with
 * fallback values, date formatting, connectivity and permission checks, dialogs, WebView setup,
 * and building string arrays from lists of maps. Most remaining methods each wrap one remote task.
 * They turn their arguments into strings and call execute(...).get(), so the caller waits for the
 * result. They replace any exception with a fallback: null for lists and maps, 0 for numbers, or
 * text beginning with "ERRO: " for sends. Callers therefore have to check for those fallbacks.
 */
package br.com.seldetra.integral;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.com.seldetra.buscarDadosWeb.BuscarAvaliacaoPendente;
import br.com.seldetra.buscarDadosWeb.BuscarConfiguracao;
import br.com.seldetra.buscarDadosWeb.BuscarDisciplina;
import br.com.seldetra.buscarDadosWeb.BuscarHorariosDia;
import br.com.seldetra.buscarDadosWeb.BuscarHorariosDiaLivre;
import br.com.seldetra.buscarDadosWeb.BuscarIndiceAluno;
import br.com.seldetra.buscarDadosWeb.BuscarIndiceLista;
import br.com.seldetra.buscarDadosWeb.BuscarLogin;
import br.com.seldetra.buscarDadosWeb.BuscarProfessorDisciplina;
import br.com.seldetra.buscarDadosWeb.BuscarProfessorUnidade;
import br.com.seldetra.buscarDadosWeb.BuscarUsuario;
import br.com.seldetra.buscarDadosWeb.EnviarAdicionarHorario;
import br.com.seldetra.buscarDadosWeb.EnviarAvaliacao;
import br.com.seldetra.buscarDadosWeb.EnviarCompareceu;
import br.com.seldetra.buscarDadosWeb.EnviarLinkProf;
import br.com.seldetra.buscarDadosWeb.EnviarNovaSenha;
import br.com.seldetra.buscarDadosWeb.EnviarOneSignal;
import br.com.seldetra.integral.Classes.Usuario;

import com.onesignal.OneSignal;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class Funcoes {
    public static int        codigoVersao                = 1;

    public static int     codUnfAlfaUmuarama          = 1;
    public static int     codUnfAlfaToledo            = 2;
    public static int     codUnfIntegralMaringa       = 3;
    public static int     codUnfIntegralItajai        = 4;
    public static int     codUnfIntegralMarechal      = 5;

    //Tipo de Usuario:
    public static enum TipoUsuario {Aluno, Professor, Gestor};

    /**
     * Maps the enum to the one-letter code passed as tipoUsuario: Gestor gives "G" and Professor
     * gives "P". Anything else, null included, falls through to "A".
     */
    public static String tipoUsuarioToStr(TipoUsuario tipoUsuario){
        if(tipoUsuario == TipoUsuario.Gestor){
            return "G";
        }else if(tipoUsuario == TipoUsuario.Professor){
            return "P";
        }else {
            return "A";
        }
    }

    /**
     * Any parse failure, null included, yields valorPadrao. strToInt("12a", 5) returns 5, and
     * strToInt(" 7", 5) also returns 5 because Integer.parseInt does not trim spaces.
     */
    public static int strToInt(String valorNumerico, int valorPadrao){
        try {
            return Integer.parseInt(valorNumerico);
        }catch (Exception e){
            return valorPadrao;
        }
    }

    /**
     * Same fallback rule for floats. Float.parseFloat does trim spaces, so " 2.5" gives 2.5, while
     * "2,5" with a comma falls back to valorPadrao.
     */
    public static float strToFloat(String valorNumerico, float valorPadrao){
        try {
            return Float.parseFloat(valorNumerico);
        }catch (Exception e){
            return valorPadrao;
        }
    }

    /**
     * Long version, used for slot codes; text beyond the long range also falls back to
     * valorPadrao.
     */
    public static long strToLong(String valorNumerico, long valorPadrao){
        try {
            return Long.parseLong(valorNumerico);
        }catch (Exception e){
            return valorPadrao;
        }
    }

    /**
     * Boolean.parseBoolean is true only for "true" in any case; "1", "S" and null all give false.
     */
    public static boolean strToBool(String valorLogico){
        try {
            return Boolean.parseBoolean(valorLogico);
        }catch (Exception e){
            return false;
        }
    }

    /**
     * Writes booleans as "1" or "0", not "true"/"false". Since strToBool("1") gives false, read
     * such text back with intToBool(strToInt(s, 0)).
     */
    public static String boolToStr(boolean valor){
        return String.valueOf(boolToInt(valor));
    }

    public static int boolToInt(boolean valor){
        if(valor){
            return 1;
        }
        return 0;
    }

    /**
     * Only strictly positive values count as true; 0 and negatives give false.
     */
    public static boolean intToBool(int valor){
        return valor > 0;
    }

    /**
     * Produces timestamp text with milliseconds, in the device's default time zone.
     */
    public static String retornarDataSQLite(Date dtAtual) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        return sdf.format(dtAtual);
    }

    /**
     * Converts year-month-day text to day/month/year for display. Input that does not parse, null
     * included, is returned unchanged. Because parse reads only a prefix, a value with a time
     * after the date still converts and the time is dropped.
     */
    public static String retornarDataVisual(String data) {
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = sdf1.parse(data);

            SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy");
            return sdf2.format(date1);
        } catch (Exception e) {
            return data;
        }
    }

    /**
     * Active network info is null when no network is up, which counts as disconnected. The warning
     * dialog appears only when mostraMensagem is true.
     */
    public static boolean verificaInternet(Context context, boolean mostraMensagem, Usuario usuario){
        boolean connected;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null) {
            connected = networkInfo.isConnected();
        }else{
            connected = false;
        }

        if(!connected) {
            if(mostraMensagem){
                showMensagem(context, "Não há conexão com a internet!");
            }
        }

        return connected;
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it requests the
     * permission with request code 0 and returns false at once. The caller learns the user's
     * choice only later, through the activity's permission result callback.
     */
    public static boolean verificaPermissao(Activity activity, String permissao){
        int permissaoStatus = ContextCompat.checkSelfPermission(activity, permissao);

        if (permissaoStatus != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissao)) {
                ActivityCompat.requestPermissions(activity, new String[]{permissao}, 0);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{permissao}, 0);
            }
            return false;
        }

        return true;
    }

    /**
     * Dialog titled with the app name, with a single "OK" button that just closes it. show()
     * returns immediately, so code after the call runs while the dialog is still open.
     */
    public static void showMensagem(Context context, String mensagem){
        AlertDialog.Builder alerta = new AlertDialog.Builder(context);
        alerta.setTitle(context.getResources().getString(R.string.app_name));
        alerta.setMessage(mensagem);
        alerta.setNeutralButton("OK", null);
        alerta.show();
    }

    /**
     * Shows a spinner dialog at once, updates its percentage text as the page loads, and closes it
     * when progress reaches 100. The Chrome client is installed here, so call this before loading
     * a URL for the progress to be reported.
     */
    public static void configuraWebView(Context context, WebView webView, String titulo){
        final ProgressDialog progress = new ProgressDialog(context);
        progress.setTitle(titulo);
        progress.setMessage("Carregando: 0%");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setProgress(0);
        progress.setMax(100);
        progress.show();
        // Configura o webview.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setMessage("Carregando: " + newProgress + "%");
                progress.setProgress(newProgress);
                if (newProgress == 100) {
                    progress.dismiss();
                }
            }
        });
    }

    /**
     * Pulls one field from each map into a String array. With addItemPrimeiraPosicao the array is
     * one longer and starts with an empty entry: two rows holding "X" and "Y" give {"", "X", "Y"}.
     * A map without the key contributes null.
     */
    public static String[] carregarArray(ArrayList<HashMap<String, String>> lista, String chaveCampo, boolean addItemPrimeiraPosicao){
        int iTam = 0;
        if(addItemPrimeiraPosicao){
            iTam = 1;
        }

        String[] array = new String[lista.size() + iTam];

        if(addItemPrimeiraPosicao){
            array[0] = "";
        }

        for(int i = 0; i < lista.size(); i++){
            if(addItemPrimeiraPosicao){
                array[i + iTam] = lista.get(i).get(chaveCampo);
            }else{
                array[i] = lista.get(i).get(chaveCampo);
            }
        }

        return array;
    }

    /**
     * Calendar.add rolls over month and year ends, and a negative dias moves the date back.
     */
    private static Date somarDiasData(Date data, int dias){
        Calendar c = Calendar.getInstance();
        c.setTime(data);
        c.add(Calendar.DAY_OF_MONTH, dias);
        return c.getTime();
    }

    /**
     * Waits for the remote user lookup; any failure or interruption returns null.
     */
    public static HashMap<String, String> buscarUsuario(int codUsuario, String tipoUsuario){
        try {
            return new BuscarUsuario().execute(
                    String.valueOf(codUsuario),
                    tipoUsuario).get();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the remote result, or 0 when the call throws.
     */
    public static int buscarLogin(int codUnidade, String login, String senha, String tipoUsuario){
        try {
            return new BuscarLogin().execute(
                    String.valueOf(codUnidade),
                    login,
                    senha,
                    tipoUsuario).get();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The remote call takes a closed flag rather than a pending flag, so the boolean is inverted:
     * pendentes=true sends "N" and false sends "S".
     */
    public static ArrayList<HashMap<String, String>> buscarHorariosDia(int codUnidade, String tipoUsuario, int codUsuario, boolean pendentes){
        try {
            String sEncerrados;
            if(pendentes) {
                sEncerrados = "N";
            }else{
                sEncerrados = "S";
            }
            return new BuscarHorariosDia().execute(
                    String.valueOf(codUnidade),
                    tipoUsuario,
                    String.valueOf(codUsuario),
                    sEncerrados).get();
        } catch (Exception e) {
            return null;
        }
    }

    public static ArrayList<HashMap<String, String>> buscarDisciplina(int codUsuario){
        try {
            return new BuscarDisciplina().execute(
                    String.valueOf(codUsuario)
            ).get();
        } catch (Exception e) {
            return null;
        }
    }

    public static ArrayList<HashMap<String, String>> buscarProfessorDisciplina(int codUnidade, int codDisciplina, int codUsuario){
        try {
            return new BuscarProfessorDisciplina().execute(
                    String.valueOf(codUnidade),
                    String.valueOf(codDisciplina),
                    String.valueOf(codUsuario)
            ).get();
        } catch (Exception e) {
            return null;
        }
    }

    public static ArrayList<HashMap<String, String>> buscarProfessorUnidade(int codUnidade, int codUsuario){
        try {
            return new BuscarProfessorUnidade().execute(
                    String.valueOf(codUnidade),
                    String.valueOf(codUsuario)
            ).get();
        } catch (Exception e) {
            return null;
        }
    }

    public static ArrayList<HashMap<String, String>> buscarHorariosDiaLivre(int codProfessor, int codUsuario){
        try {
            return new BuscarHorariosDiaLivre().execute(
                    String.valueOf(codProfessor),
                    String.valueOf(codUsuario)
            ).get();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Takes no arguments and returns null if the task throws.
     */
    public static ArrayList<HashMap<String, String>> buscarIndiceLista(){
        try {
            return new BuscarIndiceLista().execute().get();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Year and month are sent as plain decimal text. A failed call yields 0, which looks the same
     * as a real index of 0.
     */
    public static float buscarIndiceAluno(int codUnidade, int codUsuario, int ano, int mes){
        try {
            return new BuscarIndiceAluno().execute(
                    String.valueOf(codUnidade),
                    String.valueOf(codUsuario),
                    String.valueOf(ano),
                    String.valueOf(mes)
            ).get();
        } catch (Exception e) {
            return 0;
        }
    }

    public static int buscarConfiguracao(){
        try {
            return new BuscarConfiguracao().execute().get();
        } catch (Exception e) {
            return 0;
        }
    }

    public static ArrayList<HashMap<String, String>> buscarAvaliacaoPendente(int codUnidade, int codUsuario){
        try {
            return new BuscarAvaliacaoPendente().execute(
                    String.valueOf(codUnidade),
                    String.valueOf(codUsuario)
            ).get();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Send wrappers return the remote reply text. An exception becomes "ERRO: " plus its message,
     * which callers display when the reply is not "OK".
     */
    public static String enviarAdicionarHorario(int codUsuario, long codigo, String acao){
        try {
            return new EnviarAdicionarHorario().execute(
                    String.valueOf(codUsuario),
                    String.valueOf(codigo),
                    acao
            ).get();
        } catch (Exception e) {
            return "ERRO: " + e.getMessage();
        }
    }

    /**
     * avaliacao and codigo are sent as decimal text; observacao is passed as given, without
     * codificaParametroTexto here.
     */
    public static String enviarAvaliacao(int avaliacao, long codigo, String observacao){
        try {
            return new EnviarAvaliacao().execute(
                    String.valueOf(avaliacao),
                    String.valueOf(codigo),
                    observacao
            ).get();
        } catch (Exception e) {
            return "ERRO: " + e.getMessage();
        }
    }

    public static String enviarNovaSenha(int codUsuario, String tipoUsuario, String novaSenha){
        try {
            return new EnviarNovaSenha().execute(
                    String.valueOf(codUsuario),
                    tipoUsuario,
                    novaSenha
            ).get();
        } catch (Exception e) {
            return "ERRO: " + e.getMessage();
        }
    }

    /**
     * The professor code arrives already as text, and both values are passed as given.
     */
    public static String enviarLinkProf(String codProfessor, String link){
        try {
            return new EnviarLinkProf().execute(codProfessor, link).get();
        } catch (Exception e) {
            return "ERRO: " + e.getMessage();
        }
    }

    /**
     * Sends the slot code and a one-letter attendance code; DetalhesHorarioGestorActivity uses
     * "C", "N" and "S".
     */
    public static String enviarCompareceu(long codigo, String compareceu){
        try {
            return new EnviarCompareceu().execute(String.valueOf(codigo), compareceu).get();
        } catch (Exception e) {
            return "ERRO: " + e.getMessage();
        }
    }

    /**
     * Registers the push subscription ID only for student users ("A", any case). The ID is skipped
     * when it is null, empty, or the text "null" in any case. A failed send is ignored.
     */
    public static void salvarOneSignal(int codUsuario, String tipoUsuario){
        if(tipoUsuario.toUpperCase().equals("A")) {
            String oneSignalID = getOneSignalID();
            if(oneSignalID != null && !oneSignalID.isEmpty() && !oneSignalID.toUpperCase().equals("NULL")) {
                try {
                    new EnviarOneSignal().execute(String.valueOf(codUsuario), oneSignalID).get();
                }catch (Exception ignored){}
            }
        }
    }

    /**
     * Reads the user ID from the OneSignal SDK's current subscription status.
     */
    public static String getOneSignalID(){
        return OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId();
    }

    /**
     * Strips every round, square and curly bracket but keeps the text inside: "Algebra (Turma
     * [B])" gives "Algebra Turma B".
     */
    public static String corrigeNomeDisciplina(String nomeDisciplina){
        return nomeDisciplina
                .replace("(", "")
                .replace(")", "")
                .replace("[", "")
                .replace("]", "")
                .replace("{", "")
                .replace("}", "");
    }

    /**
     * URL-encodes text as UTF-8, so "a b&c" becomes "a+b%26c". Null or an encoding failure gives
     * an empty string.
     */
    public static String codificaParametroTexto(String texto) {
        try {
            return URLEncoder.encode(texto, "utf-8");
        } catch (Exception e) {
            return "";
        }
    }
}
