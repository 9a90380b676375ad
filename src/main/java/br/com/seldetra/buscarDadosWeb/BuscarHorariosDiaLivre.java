/*
 * Lists codigo and hora rows for params[0] as pro and params[1] as alu, both trimmed.
 */
package br.com.seldetra.buscarDadosWeb;

public class BuscarHorariosDiaLivre extends BuscarLista {

    public BuscarHorariosDiaLivre() {
        super("codigo", "hora");
    }

    @Override
    protected String url(String... params) {
        return "http://servidor.example/Get/HorariosDiaLivre.aspx?pro=" + params[0].trim() + "&alu=" + params[1].trim();
    }
}
