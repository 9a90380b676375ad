/*
 * Drives the login screen, whose steps are layouts shown one at a time: splash, user type, unit,
 * login and password. Each test sets the device, server or local state first and opens the screen
 * with the one-second splash elapsed. It then checks which layout is visible, the dialog or toast
 * shown, the activity started and the user left in the local table.
 */
package br.com.seldetra.integral;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import br.com.seldetra.BancoDeDados.TbUsuario;
import br.com.seldetra.integral.Classes.Usuario;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch, log in, entry checks. */
public class LoginActivityTest extends ComServidor {

    private LoginActivity abrir() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Advancing the looper clock by one second runs the splash's delayed step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private static boolean visivel(LoginActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void clicar(LoginActivity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Type, unit Integral Maringá, login and password. */
    private static void logar(LoginActivity activity, int tipo, String login, String senha) {
        // The password field is reached only after the login step's button accepts the login, so
        // the order matters.
        clicar(activity, tipo);
        clicar(activity, R.id.btnIntegralMaringa);
        ((EditText) activity.findViewById(R.id.login_edtLogin)).setText(login);
        clicar(activity, R.id.login_btnEntrarLogin);
        ((EditText) activity.findViewById(R.id.login_edtSenha)).setText(senha);
        clicar(activity, R.id.login_btnEntrarSenha);
    }

    private static Usuario usuarioGuardado() {
        // Null when no user is stored.
        return new TbUsuario(RuntimeEnvironment.getApplication()).buscar();
    }

    @Test
    public void semUsuarioOSplashDaLugarAEscolhaDoTipo() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The looper was not advanced yet, so the splash is still up.
        assertTrue(visivel(activity, R.id.login_layout_splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(visivel(activity, R.id.login_layout_tipousuario));
        assertTrue(!visivel(activity, R.id.login_layout_splash));
    }

    @Test
    public void semRedeESemUsuarioFicaNoSplash() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network is set before the screen opens, so its connectivity check fails.
        shadowOf(cm).setActiveNetworkInfo(null);
        LoginActivity activity = abrir();
        assertTrue(visivel(activity, R.id.login_layout_splash));
        assertEquals("Não há conexão com a internet!", mensagem());
    }

    @Test
    public void usuarioGuardadoEntraDireto() {
        // A stored user skips every step: the screen opens that user's home and finishes.
        entrarComo(20, "33333333333", "G");
        LoginActivity activity = abrir();
        assertEquals(MainGestorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alunoEntraPeloTipoUnidadeRAESenha() {
        LoginActivity activity = abrir();
        clicar(activity, R.id.btnTipoAluno);
        assertTrue(visivel(activity, R.id.login_layout_unidade));
        clicar(activity, R.id.login_btnEntrarLogin);
        // Each step checks its input in turn: unit, then RA, then password.
        assertEquals("A Unidade deve ser informada!", mensagem());
        clicar(activity, R.id.btnIntegralMaringa);
        // The picked unit switches to its _sel drawable while the other keeps its plain one.
        assertEquals(R.drawable.unf_integral_maringa_sel, shadowOf(activity.findViewById(R.id.btnIntegralMaringa).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.unf_alfa_toledo, shadowOf(activity.findViewById(R.id.btnAlfaToledo).getBackground()).getCreatedFromResId());
        clicar(activity, R.id.login_btnEntrarLogin);
        assertEquals("O campo RA deve ser informado!", mensagem());
        ((EditText) activity.findViewById(R.id.login_edtLogin)).setText(" 1001 ");
        // The RA typed with spaces is accepted and later stored as 1001, so it is trimmed.
        clicar(activity, R.id.login_btnEntrarLogin);
        assertTrue(visivel(activity, R.id.login_layout_login));
        clicar(activity, R.id.login_btnEntrarSenha);
        assertEquals("O campo Senha deve ser informado!", mensagem());
        ((EditText) activity.findViewById(R.id.login_edtSenha)).setText("errada");
        clicar(activity, R.id.login_btnEntrarSenha);
        // A wrong password shows the error and stores nothing.
        assertEquals("Usuário ou senha inválida!", mensagem());
        assertNull(usuarioGuardado());

        ((EditText) activity.findViewById(R.id.login_edtSenha)).setText("1234");
        // The right password opens the student home and stores the server's code, unit and active
        // flag.
        clicar(activity, R.id.login_btnEntrarSenha);
        assertEquals(MainAlunoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Usuario usuario = usuarioGuardado();
        assertEquals(1, usuario.codUsuario);
        assertEquals("1001", usuario.login);
        assertEquals(3, usuario.codUnidade);
        assertTrue(usuario.ativo);
    }

    @Test
    public void professorPedeCPFEVoltarRefazOsPassos() {
        LoginActivity activity = abrir();
        // Professors are asked for a CPF instead of an RA.
        clicar(activity, R.id.btnTipoProfessor);
        clicar(activity, R.id.btnIntegralMaringa);
        clicar(activity, R.id.login_btnEntrarLogin);
        assertEquals("O campo CPF deve ser informado!", mensagem());
        ((EditText) activity.findViewById(R.id.login_edtLogin)).setText("11111111111");
        clicar(activity, R.id.login_btnEntrarLogin);
        // Back steps out one layout at a time: from login to unit, then to type.
        activity.onBackPressed();
        assertTrue(visivel(activity, R.id.login_layout_unidade));
        activity.onBackPressed();
        assertTrue(visivel(activity, R.id.login_layout_tipousuario));
    }

    @Test
    public void gestorEntraNaTelaDoGestor() {
        // The password holds &, = and +, so the login succeeds only if they reach the server
        // unchanged.
        servidor.usuario(20, "G").senha = "12&s=34+";
        LoginActivity activity = abrir();
        logar(activity, R.id.btnTipoGestor, "33333333333", "12&s=34+");
        assertEquals(MainGestorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void versaoNovaNoServidorFechaOLogin() {
        // A server version one above codigoVersao forces an update, even for a stored user. A
        // toast shows, the screen finishes and nothing starts.
        servidor.versaoAndroid = String.valueOf(Funcoes.codigoVersao + 1);
        entrarComo(1, "1001", "A");
        LoginActivity activity = abrir();
        assertEquals("É necessário atualizar o aplicativo para continuar!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void usuarioInativoPerdeOAcesso() {
        LoginActivity activity = abrir();
        // User 1003 is refused with a toast after the server answers. Nothing is stored or
        // started.
        logar(activity, R.id.btnTipoAluno, "1003", "1234");
        assertEquals("Sem permissão de acesso!", ShadowToast.getTextOfLatestToast());
        assertNull(usuarioGuardado());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void usuarioQueOServidorNaoConheceMaisVoltaAoTipo() {
        // The user is stored locally but gone from the server, so the local record is removed and
        // the type choice shows.
        servidor.usuarios.remove(servidor.usuario(2, "A"));
        entrarComo(2, "1002", "A");
        LoginActivity activity = abrir();
        assertNull(usuarioGuardado());
        assertTrue(visivel(activity, R.id.login_layout_tipousuario));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
