package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import org.json.JSONObject;

import online.dorvalix.dorvalix.WireGuardController;

/**
 * WireGuardController's Messenger handler: the JSON request in the message's "request" runs on
 * the controller's executor, and the JSON "reply", or the failure as "error", goes back to
 * msg.replyTo.
 */
public final class RequestHandler extends Handler {
    public final WireGuardController controller;
    public final int kind;

    public RequestHandler(WireGuardController controller, Looper looper, int kind) {
        super(looper);
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        // Read now: the message is recycled once this method returns.
        Messenger replyTo = msg.replyTo;
        String request = msg.getData().getString("request");
        controller.executor.execute(() -> {
            Message reply = Message.obtain();
            try {
                reply.getData().putString("reply", WireGuardController.handleRequest(controller, new JSONObject(request)).toString());
            } catch (Throwable thrown) {
                reply.getData().putString("error", String.valueOf(thrown));
            }
            try {
                replyTo.send(reply);
            } catch (RemoteException ignored) {
            }
        });
    }
}
