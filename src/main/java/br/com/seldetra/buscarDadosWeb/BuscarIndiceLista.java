/*
 * Lists descricao, ano and mes rows from one fixed page; any params are ignored.
 */
package br.com.seldetra.buscarDadosWeb;

public class BuscarIndiceLista extends BuscarLista {

    public BuscarIndiceLista() {
        super("descricao", "ano", "mes");
    }

    @Override
    protected String url(String... params) {
        return "http://servidor.example/Get/IndiceLista.aspx";
    }
}
