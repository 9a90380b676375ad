/*
 * Drives the student's screens against the server's data, logged in before each test as user 1 of
 * type A. Helpers open a booking's detail by tapping a home row, read a row's status text, pick
 * spinner entries and ask the server which slots a professor still has free. Tests edit server
 * records directly to set up a case, and read them back to see what the app sent.
 */
package br.com.seldetra.integral;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.onesignal.OneSignal;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The student's jobs: home, booking detail, booking a slot, rating. */
public class AlunoTest extends ComServidor {

    @Before
    public void entrar() {
        entrarComo(1, "1001", "A");
    }

    /**
     * Builds the row's view straight from the adapter, with no view to reuse, and reads its status
     * label.
     */
    private static String status(MainAlunoActivity activity, int linha) {
        ListView lista = activity.getListView();
        View view = lista.getAdapter().getView(linha, null, lista);
        return ((TextView) view.findViewById(R.id.list_status)).getText().toString();
    }

    /** Opens the booking detail the way the home list does when the row is tapped. */
    private static DetalhesHorarioAlunoActivity detalhe(int linha) {
        MainAlunoActivity home = Robolectric.buildActivity(MainAlunoActivity.class).setup().get();
        // The home opens the rating screen by itself when a rating is pending. Taking that intent
        // first leaves the tap's intent as the next one.
        shadowOf(home).getNextStartedActivity();
        home.getListView().performItemClick(null, linha, linha);
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(DetalhesHorarioAlunoActivity.class, intent).setup().get();
    }

    private static void escolher(Spinner spinner, int posicao) {
        spinner.setSelection(posicao);
        // Idling the main looper runs what the selection posted, so the listener and what it loads
        // are done before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean livre(int professor, String codigo) {
        // True when any row the server lists as free for the professor has that codigo.
        for (HashMap<String, String> h : Funcoes.buscarHorariosDiaLivre(professor, 1)) {
            if (h.get("codigo").equals(codigo)) return true;
        }
        return false;
    }

    @Test
    public void inicioListaOsAgendamentosEnviaOAparelhoEAbreAAvaliacao() {
        ActivityController<MainAlunoActivity> controller = Robolectric.buildActivity(MainAlunoActivity.class).setup();
        MainAlunoActivity activity = controller.get();
        assertEquals(2, activity.getListAdapter().getCount());
        assertEquals("Aguardando atendimento", status(activity, 0));
        assertEquals("Em atendimento", status(activity, 1));
        // Opening the home sends the push subscription's user id, which the server then holds on
        // user 1.
        assertEquals(OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId(), servidor.usuario(1, "A").oneSignal);
        // Booking 103 still waits for a rating, so the home opens the rating screen with its code
        // and professor.
        Intent avaliacao = shadowOf(activity).getNextStartedActivity();
        assertEquals(AvaliacaoActivity.class.getName(), avaliacao.getComponent().getClassName());
        assertEquals("103", avaliacao.getStringExtra("codigo"));
        assertEquals("Regina Alves", avaliacao.getStringExtra("prof"));

        // Giving slot 104 to the student on the server and then pausing and resuming shows that
        // the list reloads on resume: 2 rows become 3.
        servidor.horario("104").aluno = 1;
        controller.pause().resume();
        assertEquals(3, activity.getListAdapter().getCount());
    }

    @Test
    public void atualizacaoParaComATela() throws Exception {
        atualizacaoSegueATela(Robolectric.buildActivity(MainAlunoActivity.class).setup());
    }

    @Test
    public void cancelarAgendamentoPendenteLiberaOHorario() {
        DetalhesHorarioAlunoActivity activity = detalhe(0);
        // A pending booking hides the link button, and its slot is not free.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnLink).getVisibility());
        assertTrue(!livre(10, "101"));
        activity.findViewById(R.id.btnCancelar).performClick();
        assertEquals("Deseja cancelar seu atendimento?", mensagem());
        // Confirming cancels on the server, finishes the screen and frees slot 101 again.
        sim();
        assertTrue(activity.isFinishing());
        assertTrue(livre(10, "101"));
    }

    @Test
    public void emAtendimentoAbreOLinkDoProfessor() {
        DetalhesHorarioAlunoActivity activity = detalhe(1);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnCancelar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnLink).getVisibility());
        activity.findViewById(R.id.btnLink).performClick();
        // The link opens through a chooser, and the view intent inside it carries the professor's
        // link.
        Intent escolha = shadowOf(activity).getNextStartedActivity();
        Intent abrir = escolha.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, abrir.getAction());
        assertEquals("http://meet.example/paulo", abrir.getDataString());
    }

    @Test
    public void agendarDisciplinaProfessorEHorario() {
        AdicionarHorarioActivity activity = Robolectric.buildActivity(AdicionarHorarioActivity.class).setup().get();
        Spinner disciplina = activity.findViewById(R.id.cmbDisciplina);
        Spinner professor = activity.findViewById(R.id.cmbProfessor);
        Spinner horario = activity.findViewById(R.id.cmbHorario);
        // Saving with nothing picked names the discipline first.
        activity.findViewById(R.id.btnSalvar).performClick();
        assertEquals("Selecione a disciplina que deseja agendar.", mensagem());

        // Matemática: one professor, chosen at once; two free times, none chosen.
        escolher(disciplina, 1);
        // Position 0 of each spinner is the prompt. That is why the only professor sits at 1 and
        // two times make 3 entries.
        assertEquals(1, professor.getSelectedItemPosition());
        assertEquals(3, horario.getAdapter().getCount());
        activity.findViewById(R.id.btnSalvar).performClick();
        assertEquals("Selecione o horário que deseja agendar.", mensagem());
        // Picking the first time and saving books slot 104 for the student on the server and
        // closes the screen.
        escolher(horario, 1);
        activity.findViewById(R.id.btnSalvar).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1, servidor.horario("104").aluno);

        MainAlunoActivity home = Robolectric.buildActivity(MainAlunoActivity.class).setup().get();
        assertEquals(3, home.getListAdapter().getCount());
    }

    @Test
    public void professorSemHorarioLivreAvisa() {
        AdicionarHorarioActivity activity = Robolectric.buildActivity(AdicionarHorarioActivity.class).setup().get();
        // Física: two professors; Regina's only free time is when the student already has a booking.
        escolher(activity.findViewById(R.id.cmbDisciplina), 2);
        Spinner professor = activity.findViewById(R.id.cmbProfessor);
        // With two professors none is preselected, so saving asks for one.
        assertEquals(0, professor.getSelectedItemPosition());
        activity.findViewById(R.id.btnSalvar).performClick();
        assertEquals("Selecione o professor que deseja agendar.", mensagem());
        // Picking the professor at position 2 warns and disables the time spinner.
        escolher(professor, 2);
        assertEquals("Não há mais horários livres para o professor selecionado.", mensagem());
        assertTrue(!activity.findViewById(R.id.cmbHorario).isEnabled());
    }

    @Test
    public void avaliacaoPedeObservacaoAteTresEstrelasEEnvia() {
        // The screen takes the booking code and professor name as extras, as the home passes them.
        Intent intent = new Intent().putExtra("codigo", "103").putExtra("prof", "Regina Alves");
        AvaliacaoActivity activity = Robolectric.buildActivity(AvaliacaoActivity.class, intent).setup().get();
        assertEquals("Regina Alves", ((TextView) activity.findViewById(R.id.lblProfessor)).getText().toString());
        activity.findViewById(R.id.btnSalvar).performClick();
        assertEquals("Selecione a avaliação do atendimento!", mensagem());
        // Three stars light up to star 3, leave star 4 off, and still require an observation.
        activity.findViewById(R.id.btnEstrela3).performClick();
        assertEquals(R.drawable.estrelaon, shadowOf(activity.findViewById(R.id.btnEstrela3).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.estrelaoff, shadowOf(activity.findViewById(R.id.btnEstrela4).getBackground()).getCreatedFromResId());
        activity.findViewById(R.id.btnSalvar).performClick();
        assertEquals("Informe sua observação sobre o atendimento!", mensagem());

        activity.findViewById(R.id.btnEstrela5).performClick();
        ((EditText) activity.findViewById(R.id.edtObservacao)).setText("Muito boa & clara");
        // The observation's & must reach the server unchanged. Once rated, the booking leaves the
        // pending list.
        activity.findViewById(R.id.btnSalvar).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(5, servidor.horario("103").estrelas);
        assertEquals("Muito boa & clara", servidor.horario("103").observacao);
        ArrayList<HashMap<String, String>> pendentes = Funcoes.buscarAvaliacaoPendente(3, 1);
        assertEquals(0, pendentes.size());
    }
}
