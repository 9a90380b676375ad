/*
 * Drives the day list and booking detail for a manager (user 20, type G) and a professor (user 11,
 * type P), each test storing its own user. The list counts pending rows until the closed button
 * switches it, and tapping a row opens the detail with the list's intent. Changes made in the
 * detail are read back from the server's records. Row colour is checked by feeding the adapter one
 * hand-made row.
 */
package br.com.seldetra.integral;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.seldetra.listview.LazyAdapterGestor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The manager's and professor's jobs: day list, booking detail, professor's link. */
public class GestorTest extends ComServidor {

    private static int contar(MainGestorActivity activity) {
        return activity.getListAdapter().getCount();
    }

    /**
     * Switches the list to the closed bookings.
     */
    private static void encerrados(MainGestorActivity activity) {
        activity.findViewById(R.id.btnEncerrados).performClick();
    }

    /** Opens the detail of a pending row the way the day list does when it is tapped. */
    private static DetalhesHorarioGestorActivity detalhe(int linha) {
        // This list starts nothing on its own, so the next started activity is the tapped row's.
        MainGestorActivity lista = Robolectric.buildActivity(MainGestorActivity.class).setup().get();
        lista.getListView().performItemClick(null, linha, linha);
        Intent intent = shadowOf(lista).getNextStartedActivity();
        return Robolectric.buildActivity(DetalhesHorarioGestorActivity.class, intent).setup().get();
    }

    private static int fundo(MainGestorActivity activity, String status, long fimEmMinutos) {
        HashMap<String, String> linha = new HashMap<>();
        linha.put("status", status);
        // The end time is now plus fimEmMinutos, written as dd/MM/yyyy HH:mm:ss. For example, -1
        // gives one minute ago and 5 gives five minutes ahead. fimEmMinutos is long, so the 60000
        // product is computed in long.
        linha.put("horafim", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() + fimEmMinutos * 60000)));
        ArrayList<HashMap<String, String>> lista = new ArrayList<>();
        lista.add(linha);
        // A fresh adapter gets only status and horafim, and the view has no parent.
        View view = new LazyAdapterGestor(activity, lista).getView(0, null, null);
        return ((ColorDrawable) view.findViewById(R.id.layout_fundolista).getBackground()).getColor();
    }

    @Test
    public void gestorVePendentesEEncerradosDaUnidade() {
        entrarComo(20, "33333333333", "G");
        MainGestorActivity activity = Robolectric.buildActivity(MainGestorActivity.class).setup().get();
        // The manager sees 3 pending bookings of the unit, then 2 closed ones.
        assertEquals(3, contar(activity));
        encerrados(activity);
        assertEquals(2, contar(activity));
        // The chosen tab shows white text and its bar.
        assertEquals(Color.WHITE, ((Button) activity.findViewById(R.id.btnEncerrados)).getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnEncerradosBarra).getVisibility());
        // The add-link and menu buttons open their screens.
        activity.findViewById(R.id.btnAddLink).performClick();
        assertEquals(LinkAdicionarActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btnMenu).performClick();
        assertEquals(MenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void atualizacaoParaComATela() throws Exception {
        entrarComo(20, "33333333333", "G");
        atualizacaoSegueATela(Robolectric.buildActivity(MainGestorActivity.class).setup());
    }

    @Test
    public void professorVeSoOsSeusEAListaVoltaComOFiltro() {
        entrarComo(11, "22222222222", "P");
        ActivityController<MainGestorActivity> controller = Robolectric.buildActivity(MainGestorActivity.class).setup();
        MainGestorActivity activity = controller.get();
        // The professor sees only their own pending booking.
        assertEquals(1, contar(activity));
        encerrados(activity);
        // With the closed tab chosen, finishing 107 on the server and resuming gives 2 rows. The
        // reload keeps the tab.
        servidor.horario("107").status = "F";
        controller.pause().resume();
        assertEquals(2, contar(activity));
    }

    @Test
    public void emAtendimentoAposOFimFicaVermelho() {
        entrarComo(20, "33333333333", "G");
        MainGestorActivity activity = Robolectric.buildActivity(MainGestorActivity.class).setup().get();
        // Only an in-service booking past its end turns #ffdcdc. An in-service booking before its
        // end, or a pending one past it, stays white.
        assertEquals(Color.parseColor("#ffdcdc"), fundo(activity, "A", -1));
        assertEquals(Color.WHITE, fundo(activity, "A", 5));
        assertEquals(Color.WHITE, fundo(activity, "P", -1));
    }

    @Test
    public void compareceuDepoisFinalizar() {
        entrarComo(20, "33333333333", "G");
        DetalhesHorarioGestorActivity activity = detalhe(0);
        // Finishing stays hidden until attendance is marked.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnFinalizar).getVisibility());
        activity.findViewById(R.id.btnLink).performClick();
        // The link opens directly, with no chooser as on the student's detail.
        assertEquals("http://meet.example/paulo", shadowOf(activity).getNextStartedActivity().getDataString());

        // Marking attendance and confirming sets the status to in service, shows finishing and
        // hides the attendance choices.
        activity.findViewById(R.id.btnCompareceu).performClick();
        sim();
        assertEquals("Em atendimento", ((TextView) activity.findViewById(R.id.lblStatus)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnFinalizar).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layout_compareceu).getVisibility());
        activity.findViewById(R.id.btnFinalizar).performClick();
        sim();
        // Finishing and confirming closes the screen and sets booking 101 to F on the server.
        assertTrue(activity.isFinishing());
        assertEquals("F", servidor.horario("101").status);

        MainGestorActivity lista = Robolectric.buildActivity(MainGestorActivity.class).setup().get();
        encerrados(lista);
        // The closed list grows from 2 to 3.
        assertEquals(3, contar(lista));
    }

    @Test
    public void naoCompareceuVaiParaOsEncerrados() {
        entrarComo(20, "33333333333", "G");
        DetalhesHorarioGestorActivity activity = detalhe(2);
        // Row 2 is booking 107 and shows the student's name.
        assertEquals("Bruno Lima", ((TextView) activity.findViewById(R.id.lblAluno)).getText().toString());
        // Not attended, once confirmed, closes the screen and sets status N on the server.
        activity.findViewById(R.id.btnNaoCompareceu).performClick();
        sim();
        assertTrue(activity.isFinishing());
        assertEquals("N", servidor.horario("107").status);
    }

    @Test
    public void gestorEscolheOProfessorESalvaOLink() {
        entrarComo(20, "33333333333", "G");
        LinkAdicionarActivity activity = Robolectric.buildActivity(LinkAdicionarActivity.class).setup().get();
        activity.findViewById(R.id.btnSalvar).performClick();
        // Saving is refused until a professor is picked.
        assertEquals("O professor deve ser selecionado!", mensagem());
        Spinner professor = activity.findViewById(R.id.cmbProfessor);
        // Position 2 is professor 11, whose record is checked at the end. Idling runs the
        // selection's listener.
        professor.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.edtLink)).setText("meet.example/sala1");
        activity.findViewById(R.id.btnSalvar).performClick();
        assertTrue(activity.isFinishing());
        for (HashMap<String, String> h : Funcoes.buscarHorariosDia(3, "G", 20, true)) {
            if (h.get("codigo").equals("107")) assertEquals("http://meet.example/sala1", h.get("proflink"));
        }
        assertEquals("http://meet.example/sala1", servidor.usuario(11, "P").link);
    }

    @Test
    public void professorSoAchaASiMesmo() {
        entrarComo(11, "22222222222", "P");
        LinkAdicionarActivity activity = Robolectric.buildActivity(LinkAdicionarActivity.class).setup().get();
        Spinner professor = activity.findViewById(R.id.cmbProfessor);
        // A professor's spinner holds only the prompt and themself, preselected and locked.
        assertEquals(2, professor.getAdapter().getCount());
        assertEquals(1, professor.getSelectedItemPosition());
        assertTrue(!professor.isEnabled());
        ((EditText) activity.findViewById(R.id.edtLink)).setText("meet.example/Regina?a=1&b=2");
        activity.findViewById(R.id.btnSalvar).performClick();
        assertEquals("http://meet.example/Regina?a=1&b=2", servidor.usuario(11, "P").link);
    }
}
