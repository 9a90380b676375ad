// Stand-in for the push SDK (com.onesignal), which no registry here serves: it gives this install
// an id of its own and no push service is reached.
package com.onesignal;

import java.util.UUID;

public class OneSignal {

    private static OSPermissionSubscriptionState estado;

    /** The same state, with the same id, for the whole run of the app. */
    public static synchronized OSPermissionSubscriptionState getPermissionSubscriptionState() {
        if (estado == null) {
            estado = new OSPermissionSubscriptionState(new OSSubscriptionState(UUID.randomUUID().toString()));
        }
        return estado;
    }
}
