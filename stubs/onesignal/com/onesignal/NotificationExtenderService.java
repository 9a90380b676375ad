// Stand-in for the push SDK (com.onesignal). Its host starts this service with each received
// notification (extras "title" and "body"); the app's extender decides whether it is shown, and
// when it is, it goes to the NotificationManager.
package com.onesignal;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

public abstract class NotificationExtenderService extends Service {

    private static final String CANAL = "onesignal";

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            OSNotificationReceivedResult recebida = new OSNotificationReceivedResult(
                    intent.getStringExtra("title"), intent.getStringExtra("body"));
            if (!onNotificationProcessing(recebida)) {
                mostrar(recebida, startId);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void mostrar(OSNotificationReceivedResult recebida, int id) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CANAL, "Notificações", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, CANAL);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(recebida.title)
                .setContentText(recebida.body)
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
