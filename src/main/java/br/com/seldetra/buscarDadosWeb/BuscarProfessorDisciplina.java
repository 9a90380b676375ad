/*
 * Lists codigo and nome rows for params[0] as uni, params[1] as dis and params[2] as alu, all
 * trimmed.
 */
package br.com.seldetra.buscarDadosWeb;

public class BuscarProfessorDisciplina extends BuscarLista {

    public BuscarProfessorDisciplina() {
        super("codigo", "nome");
    }

    @Override
    protected String url(String... params) {
        return "http://servidor.example/Get/ProfessorDisciplina.aspx?uni=" + params[0].trim() + "&dis=" + params[1].trim() + "&alu=" + params[2].trim();
    }
}
