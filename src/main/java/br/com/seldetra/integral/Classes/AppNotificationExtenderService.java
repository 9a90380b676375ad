package br.com.seldetra.integral.Classes;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

public class AppNotificationExtenderService extends NotificationExtenderService {
    /**
     * Returning false lets OneSignal display every received notification.
     */
    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        // Return true to stop the notification from displaying.
         return false;
    }
}
