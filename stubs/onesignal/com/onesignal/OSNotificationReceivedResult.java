// Stand-in for the push SDK (com.onesignal): one received notification.
package com.onesignal;

public class OSNotificationReceivedResult {

    public final String title;
    public final String body;

    OSNotificationReceivedResult(String title, String body) {
        this.title = title;
        this.body = body;
    }
}
