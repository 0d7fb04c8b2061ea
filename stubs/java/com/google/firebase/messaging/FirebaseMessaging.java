// Stands in for Firebase Cloud Messaging's com.google.firebase.messaging.FirebaseMessaging (its
// service needs Google Play services, which this host lacks), with the members the app calls.
package com.google.firebase.messaging;

import android.content.Context;

import unnamed.AppHandle;
import unnamed.MessagingRpc;

public class FirebaseMessaging {
    public final AppHandle app;
    public final Context context;
    public final MessagingRpc rpc;

    public FirebaseMessaging(AppHandle app, Context context, MessagingRpc rpc) {
        this.app = app;
        this.context = context;
        this.rpc = rpc;
    }

    /** The token store: tokens in shared preferences, keyed by subtype and sender. */
    public static Store getStore(Context context) {
        return new Store(context);
    }

    public String getSubtype() {
        return "";
    }

    /** Told of the current token once it changed; this stand-in keeps no token listener. */
    public void tokenChanged(String token, boolean deleted) {
    }

    public static final class Store {
        final Context context;

        Store(Context context) {
            this.context = context;
        }

        public void deleteToken(String subtype, String senderId) {
            context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                    .remove(subtype + "|T|" + senderId + "|*").apply();
        }
    }
}
