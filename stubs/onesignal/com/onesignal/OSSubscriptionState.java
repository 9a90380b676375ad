// Stand-in for the push SDK (com.onesignal): the id that the school's server sends pushes to.
package com.onesignal;

public class OSSubscriptionState {

    private final String userId;

    OSSubscriptionState(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
