package br.com.seldetra.integral;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import br.com.seldetra.integral.Classes.AppNotificationExtenderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Every received push notification is shown. */
@RunWith(RobolectricTestRunner.class)
public class NotificacaoTest {

    @Test
    public void notificacaoRecebidaEMostrada() {
        Intent recebida = new Intent("com.onesignal.NotificationExtender")
                .putExtra("title", "Integral").putExtra("body", "Seu atendimento começa em 10 minutos");
        Robolectric.buildService(AppNotificationExtenderService.class, recebida).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> mostradas = shadowOf(manager).getAllNotifications();
        assertEquals(1, mostradas.size());
        assertEquals("Seu atendimento começa em 10 minutos", mostradas.get(0).extras.getString(Notification.EXTRA_TEXT));
    }
}
