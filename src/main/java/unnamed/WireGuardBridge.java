/*
 * Forwards channel calls to a bound service over a Messenger. handle serialises the method and its
 * arguments as one JSON string under "request" and attaches a reply Messenger whose main-looper
 * handler turns the reply into a map or an error result. The message is then either sent at once
 * or queued. Messages queued before the connection are sent in order by onServiceConnected, and
 * the binding flag keeps a second bindService from starting while one is pending. A send that
 * fails is answered locally through the same reply handler, so every result still completes.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import online.dorvalix.dorvalix.MainActivity;
import online.dorvalix.dorvalix.WireGuardController;

/**
 * MainActivity's side of WireGuardController's Messenger: binds the service on first use, sends
 * {"method": ..., ...arguments} as "request" and answers the reply on the main looper.
 */
public final class WireGuardBridge implements ServiceConnection {
    public final MainActivity activity;
    public Messenger service;
    public boolean binding;
    /** Requests sent before the service is connected. */
    public final ArrayList<Message> waiting = new ArrayList<>();

    public WireGuardBridge(MainActivity activity) {
        this.activity = activity;
    }

    public final void handle(String method, Map arguments, MethodResult result) {
        JSONObject request;
        try {
            // Null arguments become an empty object. The "method" key is put last, so it
            // overwrites any argument of that name. If building the JSON fails, result gets one
            // error and nothing is sent.
            request = new JSONObject(arguments == null ? Map.of() : arguments).put("method", method);
        } catch (Exception e) {
            result.error("wireguard", e.getMessage(), null);
            return;
        }
        Message message = Message.obtain();
        message.getData().putString("request", request.toString());
        // Each call gets its own reply Messenger, so replies need no ids.
        message.replyTo = new Messenger(new Handler(Looper.getMainLooper(), reply -> {
            Bundle data = reply.getData();
            String error = data.getString("error");
            if (error != null) {
                result.error("wireguard", error, null);
                return true;
            }
            try {
                JSONObject object = new JSONObject(data.getString("reply"));
                HashMap<String, Object> map = new HashMap<>();
                // JSONObject.keys() is adapted to for-each through a method reference.
                // JSONObject.NULL is mapped to Java null, so a reply like {"reason":null} reaches
                // the caller as a map whose "reason" is null.
                for (String key : (Iterable<String>) object::keys) {
                    Object value = object.get(key);
                    map.put(key, value == JSONObject.NULL ? null : value);
                }
                result.success(map);
            } catch (Exception e) {
                result.error("wireguard", e.getMessage(), null);
            }
            // Returning true tells the Handler the reply message was consumed.
            return true;
        }));
        if (service != null) {
            send(message);
            return;
        }
        // The request is held until onServiceConnected drains the queue.
        waiting.add(message);
        if (!binding) {
            // binding stores bindService's result, so a bind that returns false leaves it false
            // and the next call tries to bind again.
            binding = activity.bindService(new Intent(activity, WireGuardController.class), this, Context.BIND_AUTO_CREATE);
        }
    }

    public final void send(Message message) {
        try {
            service.send(message);
        } catch (RemoteException e) {
            Message reply = Message.obtain();
            reply.getData().putString("error", String.valueOf(e));
            try {
                message.replyTo.send(reply);
            } catch (RemoteException ignored) {
            }
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = new Messenger(binder);
        // Queued messages go out in the order handle added them, and the queue is cleared only
        // after all have been sent.
        for (Message message : waiting) send(message);
        waiting.clear();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // With service null, later handle calls queue their messages instead of sending them.
        service = null;
    }
}
