/*
 * Lists codigo and nome rows for the student given as params[0], trimmed.
 */
package br.com.seldetra.buscarDadosWeb;

public class BuscarDisciplina extends BuscarLista {

    public BuscarDisciplina() {
        super("codigo", "nome");
    }

    @Override
    protected String url(String... params) {
        return "http://servidor.example/Get/Disciplinas.aspx?alu=" + params[0].trim();
    }
}
