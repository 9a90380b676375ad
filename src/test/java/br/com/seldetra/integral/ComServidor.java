/*
 * Base for the app's Robolectric tests. Before each test it starts the server from its data file
 * and routes HTTP through it, and after each test it stops it. Subclasses store a logged-in user,
 * then drive screens and answer their dialogs through the shared helpers. A home screen's refresh
 * timer is checked across pause, resume and destroy.
 */
package br.com.seldetra.integral;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import br.com.seldetra.BancoDeDados.TbUsuario;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.Timer;
import java.util.TimerTask;

import servidor.Servidor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test runs against a fresh stand-in of the school's server, loaded from its data file, with
 * the JVM's proxy setting pointing the app's URLs at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ComServidor {
    /**
     * Tests edit its records to set up cases and read them afterwards to check what the app sent.
     */
    protected Servidor servidor;

    @Before
    public void iniciarServidor() throws Exception {
        // The port is read back through porta() instead of being fixed here.
        servidor = Servidor.iniciar(0, Paths.get("stubs/servidor/dados.txt"));
        // http.proxyHost and http.proxyPort send plain-HTTP URL connections to this host, whatever
        // host the URL names. The properties stay set in the JVM, and each test points them at its
        // own server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(servidor.porta()));
    }

    @After
    public void pararServidor() {
        // Stopping after each test lets the next one start from the file's data again.
        servidor.parar();
    }

    /** Stores the user as a successful login does. */
    protected static void entrarComo(int codigo, String login, String tipo) {
        // Writes straight into the app's local user table, so screens open as if logged in without
        // the login steps.
        new TbUsuario(RuntimeEnvironment.getApplication()).inserir(String.valueOf(codigo), login, tipo, "3", "1");
    }

    protected static String mensagem() {
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no dialog has been shown in the test.
        return dialogo == null ? null : shadowOf(dialogo).getMessage().toString();
    }

    protected static void sim() {
        // Presses the positive button, then idles the main looper so the work the press posts is
        // done before the caller checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object campo(Activity activity, String nome) throws Exception {
        // getDeclaredField looks only at the activity's own class. The field must be declared
        // there by this name, or NoSuchFieldException is thrown.
        Field campo = activity.getClass().getDeclaredField(nome);
        campo.setAccessible(true);
        return campo.get(activity);
    }

    /** A home screen's minute refresh stops while it is paused, comes back on resume and ends with it. */
    protected static void atualizacaoSegueATela(ActivityController<? extends Activity> controller) throws Exception {
        Activity activity = controller.pause().get();
        // TimerTask.cancel returns false for a task already cancelled or never scheduled, so false
        // after pause shows the refresh stopped.
        assertFalse(((TimerTask) campo(activity, "taskAtualizar")).cancel());
        controller.resume();
        // After resume the field holds a newly scheduled task, so cancel returns true. This call
        // also stops that task.
        assertTrue(((TimerTask) campo(activity, "taskAtualizar")).cancel());
        controller.pause().stop().destroy();
        // Timer.schedule throws IllegalStateException once the timer is cancelled, so the throw
        // proves destroy ended the timer. The 60-second delay keeps the empty task from running if
        // it were accepted.
        try {
            ((Timer) campo(activity, "timerAtualizar")).schedule(new TimerTask() {
                public void run() {
                }
            }, 60000);
            fail("Timer still running after destroy");
        } catch (IllegalStateException esperado) {
        }
    }
}
