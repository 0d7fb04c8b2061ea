// Stands in for Firebase Cloud Messaging's com.google.firebase.messaging.FirebaseMessaging (not on
// Maven Central), with the obfuscated members the app calls: a (app), b (context), d (RPC), e (token
// store), f (subtype), i (token changed).
package com.google.firebase.messaging;

import android.content.Context;

import unnamed.AppHandle;
import unnamed.MessagingRpc;

public class FirebaseMessaging {
    public final AppHandle a;
    public final Context b;
    public final MessagingRpc d;

    public FirebaseMessaging(AppHandle app, Context context, MessagingRpc rpc) {
        a = app;
        b = context;
        d = rpc;
    }

    /** The token store: tokens in shared preferences, keyed by subtype and sender. */
    public static Store e(Context context) {
        return new Store(context);
    }

    public String f() {
        return "";
    }

    /** Told of the current token once it changed; this stand-in keeps no token listener. */
    public void i(String token, boolean deleted) {
    }

    public static final class Store {
        final Context context;

        Store(Context context) {
            this.context = context;
        }

        public void b(String subtype, String senderId) {
            context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                    .remove(subtype + "|T|" + senderId + "|*").apply();
        }
    }
}
