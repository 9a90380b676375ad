/*
 * Lists codigo and nome rows for params[0] as uni and params[1] as pro, both trimmed.
 */
package br.com.seldetra.buscarDadosWeb;

public class BuscarProfessorUnidade extends BuscarLista {

    public BuscarProfessorUnidade() {
        super("codigo", "nome");
    }

    @Override
    protected String url(String... params) {
        return "http://servidor.example/Get/ProfessorUnidade.aspx?uni=" + params[0].trim() + "&pro=" + params[1].trim();
    }
}
