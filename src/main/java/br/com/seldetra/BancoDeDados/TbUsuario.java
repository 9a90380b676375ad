/*
 * Stores user rows in a local SQLite table through a BaseBanco wrapper, which the constructor
 * opens and uses to create the table if it is missing. buscar reads the table and hands the cursor
 * to retornaUsuario, which maps only the first row to a Usuario. inserir and alterar write rows
 * with bound parameters, and excluir empties the table. Every method swallows exceptions, so a
 * failure shows only as a null result or an unchanged table. banco is set only in the constructor,
 * so all other calls depend on it having run.
 */
package br.com.seldetra.BancoDeDados;

import android.content.Context;
import android.database.Cursor;

import br.com.seldetra.integral.Classes.Usuario;
import br.com.seldetra.integral.Funcoes;

public class TbUsuario {

    private Context context;
    BaseBanco banco;

    Cursor cursor;

    /**
     * The table name used by every CREATE, SELECT, INSERT, UPDATE and DELETE statement built in
     * this class.
     */
    public static String sTbUsuario = "TbUsuario";

    public TbUsuario(Context context) {

        this.context = context;

        banco = new BaseBanco();
        banco.abrirBanco(context);
        // id is an autoincrement key used only inside the table; the other methods address rows by
        // codigo, and ativo is kept as an integer flag.
        String query1 = "CREATE TABLE IF NOT EXISTS " + sTbUsuario + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + " codigo INTEGER," +
                " login TEXT," +
                " tipo TEXT," +
                " unidade INTEGER," +
                " ativo INTEGER)";
        banco.executarSQL(query1);
    }

    public Usuario buscar() {

        Usuario usuario = null;

        try {
            String[] colunas = new String[]{"codigo", "login", "tipo", "unidade", "ativo"};

            // No filter or ordering is applied, so the cursor holds every stored row in whatever
            // order SQLite returns them.
            cursor = banco.getBancoDados().query(sTbUsuario, colunas, "", null, null, null, "", null);

            usuario = retornaUsuario(cursor);
            cursor.close();

        } catch (Exception e) {
            // Any failure, including in the query itself, gives null, which is the same result as
            // an empty table.
            usuario = null;
        }

        return usuario;
    }

    /**
     * Column indexes are looked up by name once, before the loop; the result is null when the
     * cursor is empty or any read throws.
     */
    private Usuario retornaUsuario(Cursor cursor) {

        Usuario usuario = null;
        int codUsuario, codUnidade;
        String login, tipo;
        boolean ativo;

        try {

            int i_codUsuario = cursor.getColumnIndex("codigo");
            int i_login = cursor.getColumnIndex("login");
            int i_tipo = cursor.getColumnIndex("tipo");
            int i_unidade = cursor.getColumnIndex("unidade");
            int i_ativo = cursor.getColumnIndex("ativo");

            if (cursor.getCount() > 0) {

                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    codUsuario = cursor.getInt(i_codUsuario);
                    login = cursor.getString(i_login);
                    tipo = cursor.getString(i_tipo);
                    codUnidade = cursor.getInt(i_unidade);
                    ativo = Funcoes.intToBool(cursor.getInt(i_ativo));

                    usuario = new Usuario();
                    usuario.codUsuario = codUsuario;
                    usuario.login = login;
                    usuario.tipo = tipo;
                    usuario.codUnidade  = codUnidade;
                    usuario.ativo = ativo;

                    // The break means only the first row is read; with two rows stored, the second
                    // is ignored.
                    break;

                }

            }

        } catch (Exception e) {

        }
        return usuario;
    }

    /**
     * All values arrive as strings; SQLite's INTEGER affinity stores numeric text as numbers.
     * Nothing checks for an existing codigo, so repeated calls add duplicate rows, and buscar
     * still sees only the first.
     */
    public void inserir(String codUsuario, String login, String tipo, String codUnidade, String ativo) {
        try {
            String query1 = "INSERT INTO " + sTbUsuario + " (codigo, login, tipo, unidade, ativo) VALUES (?, ?, ?, ?, ?)";
            banco.getBancoDados().execSQL(query1, new Object[]{codUsuario, login, tipo, codUnidade, ativo});
        } catch (Exception e) {

        }
    }

    public void alterar(String codUsuario, String login, String tipo, String codUnidade, String ativo) {
        try {
            // The bind array must follow placeholder order (login, unidade, tipo, ativo, then
            // codigo for the WHERE), which differs from the parameter order; a codigo with no
            // match changes nothing and raises no error.
            String query1 = "UPDATE " + sTbUsuario + " SET login = ?, unidade = ?, tipo = ?, ativo = ? WHERE codigo = ?";
            banco.getBancoDados().execSQL(query1, new Object[]{login, codUnidade, tipo, ativo, codUsuario});
        } catch (Exception e) {

        }
    }

    public void excluir() {
        try {
            // With no WHERE clause every row is removed, but the table itself remains.
            String query1 = "DELETE FROM " + sTbUsuario;
            banco.executarSQL(query1);
        } catch (Exception e) {

        }
    }


}
