/*
 * Public-field record that TbUsuario.buscar returns and MainGestorActivity reads for its queries.
 */
package br.com.seldetra.integral.Classes;

public class Usuario {
    public boolean ativo;
    public String login;
    public String tipo;
    public int codUnidade;
    public int codUsuario;
}
