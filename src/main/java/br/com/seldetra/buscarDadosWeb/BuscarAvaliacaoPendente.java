/*
 * Lists rows of codigo, datahora and prof for params[0] as uni and params[1] as alu, both trimmed.
 */
package br.com.seldetra.buscarDadosWeb;

public class BuscarAvaliacaoPendente extends BuscarLista {

    public BuscarAvaliacaoPendente() {
        super("codigo", "datahora", "prof");
    }

    @Override
    protected String url(String... params) {
        return "http://servidor.example/Get/AvaliacaoPendente.aspx?uni=" + params[0].trim() + "&alu=" + params[1].trim();
    }
}
