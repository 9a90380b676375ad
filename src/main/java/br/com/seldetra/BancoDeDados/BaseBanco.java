package br.com.seldetra.BancoDeDados;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The app's local SQLite database on the device. The tables create themselves through executarSQL.
 */
public class BaseBanco {

    public static String sNomeBanco = "BaseIntegral.db";

    private SQLiteDatabase bancoDados;

    public void abrirBanco(Context context) {
        bancoDados = context.openOrCreateDatabase(sNomeBanco, Context.MODE_PRIVATE, null);
    }

    public void executarSQL(String sql) {
        bancoDados.execSQL(sql);
    }

    public SQLiteDatabase getBancoDados() {
        return bancoDados;
    }
}
