// Stand-in for the RPC to the push service, a server outside this app: server answers a request
// bundle with a reply bundle; with none set, requests fail as with no Play services installed.
package unnamed;

import android.os.Bundle;

import java.io.IOException;

import kotlin.jvm.functions.Function1;

public final class RpcChannel {
    public final AppHandle app;
    public Function1 server;

    public RpcChannel(AppHandle app) {
        this.app = app;
    }

    public PendingTask send(String senderId, Bundle extras, boolean serviceAvailable) {
        PendingTaskImpl task = new PendingTaskImpl();
        Bundle request = new Bundle(extras);
        request.putString("sender", senderId);
        if (server == null) {
            task.setException(new IOException("MISSING_INSTANCEID_SERVICE"));
        } else {
            task.setResult(server.invoke(request));
        }
        return task;
    }
}
