package br.com.seldetra.integral;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import br.com.seldetra.BancoDeDados.TbUsuario;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.time.YearMonth;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The menu's jobs: menu and log out, password, student index, terms. */
public class MenuTest extends ComServidor {

    @Before
    public void entrar() {
        entrarComo(1, "1001", "A");
    }

    private static MenuActivity menu() {
        return Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    @Test
    public void menuAbreAsTelasESairApagaOUsuario() {
        MenuActivity activity = menu();
        activity.findViewById(R.id.btnAlterarSenha).performClick();
        assertEquals(AlterarSenhaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btnIndiceAluno).performClick();
        assertEquals(IndiceAlunoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.btnLogout).performClick();
        assertEquals("Deseja finalizar a sessão do aplicativo?", mensagem());
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(new TbUsuario(activity).buscar());
        activity.findViewById(R.id.btnLogout).performClick();
        sim();
        assertNull(new TbUsuario(activity).buscar());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_layout_tipousuario).getVisibility());
    }

    @Test
    public void alterarSenhaConfirmadaValeNoProximoLogin() {
        AlterarSenhaActivity activity = Robolectric.buildActivity(AlterarSenhaActivity.class).setup().get();
        activity.findViewById(R.id.btnSalvar).performClick();
        assertEquals("A nova senha deve ser informada!", mensagem());
        ((EditText) activity.findViewById(R.id.edtNovaSenha)).setText("nova&56+78");
        activity.findViewById(R.id.btnSalvar).performClick();
        assertEquals("Deseja realmente alterar a senha?", mensagem());
        sim();
        assertTrue(activity.isFinishing());
        assertEquals("nova&56+78", servidor.usuario(1, "A").senha);
        assertEquals(0, Funcoes.buscarLogin(3, "1001", "1234", "A"));
        assertEquals(1, Funcoes.buscarLogin(3, "1001", "nova&56+78", "A"));
    }

    @Test
    public void indiceDoMesVaiParaOGrafico() {
        IndiceAlunoActivity activity = Robolectric.buildActivity(IndiceAlunoActivity.class).setup().get();
        ListView lista = activity.getListView();
        YearMonth atual = YearMonth.now();
        assertTrue(lista.getAdapter().getCount() >= 3);
        View primeira = lista.getAdapter().getView(0, null, lista);
        assertEquals(String.format("%02d/%d", atual.getMonthValue(), atual.getYear()),
                ((TextView) primeira.findViewById(R.id.list_periodoindice)).getText().toString());

        @SuppressWarnings("unchecked")
        HashMap<String, String> mes = (HashMap<String, String>) lista.getAdapter().getItem(1);
        float indice = Funcoes.buscarIndiceAluno(3, 1, Integer.parseInt(mes.get("ano")), Integer.parseInt(mes.get("mes")));
        lista.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        IndiceAlunoDetalhesActivity detalhes = Robolectric.buildActivity(IndiceAlunoDetalhesActivity.class, intent).setup().get();
        PieDataSet fatias = ((PieChart) detalhes.findViewById(R.id.chart1)).getData().getDataSet();
        assertEquals(indice, fatias.getEntryForIndex(0).getValue(), 0.001f);
        assertEquals("Agendado", fatias.getEntryForIndex(0).getLabel());
        assertEquals(100 - indice, fatias.getEntryForIndex(1).getValue(), 0.001f);
    }

    @Test
    public void termosVoltarFecha() {
        TermosActivity activity = Robolectric.buildActivity(TermosActivity.class).setup().get();
        activity.findViewById(R.id.btnVoltar).performClick();
        assertTrue(activity.isFinishing());
    }
}
