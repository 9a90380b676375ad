/*
 * Lets the signed-in user book a time slot through three chained spinners: picking a discipline
 * loads its professors, picking a professor loads that professor's free times, and Salvar sends
 * the chosen time's code. In each spinner, position 0 is not a list row, so every lookup uses
 * position minus one and any position below 1 counts as no choice. The lists are fields shared
 * between the listeners, so Salvar reads the rows loaded by the last professor selection. The user
 * record is read once in onCreate, and its codes go into every request.
 */
package br.com.seldetra.integral;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import br.com.seldetra.BancoDeDados.TbUsuario;
import br.com.seldetra.integral.Classes.CustomAdapter;
import br.com.seldetra.integral.Classes.Usuario;

import java.util.ArrayList;
import java.util.HashMap;

public class AdicionarHorarioActivity extends Activity {

    Button btnSalvar, btnVoltar;
    Spinner cmbDisciplina, cmbProfessor, cmbHorario;

    TbUsuario tbUsuario;
    Usuario usuario;

    /**
     * Rows behind each spinner: spinner position p maps to row p-1, because position 0 holds an
     * entry that is not a row.
     */
    ArrayList<HashMap<String, String>> listaDisciplina, listaProfessor, listaHorarios;

    /**
     * Display labels built from the rows, index-aligned with the spinner positions.
     */
    String[] arrayDisciplina, arrayProfessor, arrayHorarios;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.adicionarhorario_activity);

        cmbDisciplina = findViewById(R.id.cmbDisciplina);
        cmbProfessor = findViewById(R.id.cmbProfessor);
        cmbHorario = findViewById(R.id.cmbHorario);

        btnSalvar = findViewById(R.id.btnSalvar);
        btnVoltar = findViewById(R.id.btnVoltar);

        tbUsuario = new TbUsuario(this);
        // usuario supplies codUsuario and codUnidade to every lookup and to the booking call.
        usuario = tbUsuario.buscar();

        btnVoltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btnSalvar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0)
            {
                String sRetorno, sCodAgenda;
                long iCodAgenda;

                // Checks run in spinner order, so only the first missing choice is reported.
                if ( cmbDisciplina.getSelectedItemPosition() < 1)
                {
                    Funcoes.showMensagem(AdicionarHorarioActivity.this, "Selecione a disciplina que deseja agendar.");
                    return;
                }
                else if ( cmbProfessor.getSelectedItemPosition() < 1)
                {
                    Funcoes.showMensagem(AdicionarHorarioActivity.this, "Selecione o professor que deseja agendar.");
                    return;
                }
                else if ( cmbHorario.getSelectedItemPosition() < 1)
                {
                    Funcoes.showMensagem(AdicionarHorarioActivity.this, "Selecione o horário que deseja agendar.");
                    return;
                }

                // For example, a horário at position 3 reads the "codigo" of listaHorarios row 2,
                // which is then parsed to a long.
                sCodAgenda = listaHorarios.get(cmbHorario.getSelectedItemPosition() - 1).get("codigo");
                iCodAgenda = Funcoes.strToLong(sCodAgenda, 0);

                // "A" is the action sent when adding; the details screen sends "E" through the
                // same call to cancel.
                sRetorno = Funcoes.enviarAdicionarHorario(usuario.codUsuario, iCodAgenda, "A");

                // Any reply other than OK, in any letter case, is shown as the message and the
                // screen stays open.
                if ( !sRetorno.toUpperCase().equals("OK") )
                    Funcoes.showMensagem(AdicionarHorarioActivity.this, sRetorno);

                else
                    onBackPressed();
            }
        });

        cmbDisciplina.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View v, int arg2, long arg3)
            {
                int iPos = cmbDisciplina.getSelectedItemPosition();
                String sCodDisciplina;

                // Position 0 also reaches this listener and is skipped, so no row -1 is read.
                if (iPos > 0)
                {
                    sCodDisciplina = listaDisciplina.get(cmbDisciplina.getSelectedItemPosition()-1).get("codigo");
                    // Professors are filtered by the user's unit, the discipline code parsed to
                    // int, and the user's code.
                    listaProfessor = Funcoes.buscarProfessorDisciplina(usuario.codUnidade, Funcoes.strToInt(sCodDisciplina,0), usuario.codUsuario);
                    arrayProfessor = Funcoes.carregarArray(listaProfessor, "nome", true);


                    CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(), arrayProfessor);
                    cmbProfessor.setAdapter(customAdapter);

                    // With exactly one professor it is selected at position 1, which fires the
                    // professor listener and loads that professor's times.
                    if (listaProfessor.size() == 1) cmbProfessor.setSelection(1);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        cmbProfessor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View v, int arg2, long arg3)
            {
                int iPos = cmbProfessor.getSelectedItemPosition();
                String sCodProfessor;

                if (iPos > 0)
                {
                    sCodProfessor = listaProfessor.get(cmbProfessor.getSelectedItemPosition()-1).get("codigo");
                    listaHorarios = Funcoes.buscarHorariosDiaLivre( Funcoes.strToInt(sCodProfessor,0), usuario.codUsuario);
                    arrayHorarios = Funcoes.carregarArray(listaHorarios, "hora", true);

                    // Starts at 1 to leave entry 0 untouched; every other label loses its first
                    // ten characters and is trimmed, so each "hora" label needs at least ten
                    // characters.
                    for (int i=1; i<arrayHorarios.length; i++)
                        arrayHorarios[i] = arrayHorarios[i].substring(10).trim();

                    CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(), arrayHorarios);
                    cmbHorario.setAdapter(customAdapter);

                    // The time spinner is disabled when the professor has no free rows.
                    cmbHorario.setEnabled(listaHorarios.size() > 0);

                    // Zero rows gives a message; exactly one row is selected automatically.
                    if (listaHorarios.size() == 0)
                        Funcoes.showMensagem(AdicionarHorarioActivity.this, "Não há mais horários livres para o professor selecionado.");
                    else if (listaHorarios.size() == 1) cmbHorario.setSelection(1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        // Disciplines load last, after all listeners are attached, so the chain above is ready
        // when the first adapter is set.
        listaDisciplina = Funcoes.buscarDisciplina(usuario.codUsuario);
        arrayDisciplina = Funcoes.carregarArray(listaDisciplina, "nome", true);

        CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(), arrayDisciplina);
        cmbDisciplina.setAdapter(customAdapter);

    }
}
