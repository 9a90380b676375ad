// Stand-in for the push SDK (com.onesignal): the install's subscription, as OneSignal gives it.
package com.onesignal;

public class OSPermissionSubscriptionState {

    private final OSSubscriptionState subscriptionStatus;

    OSPermissionSubscriptionState(OSSubscriptionState subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }

    public OSSubscriptionState getSubscriptionStatus() {
        return subscriptionStatus;
    }
}
