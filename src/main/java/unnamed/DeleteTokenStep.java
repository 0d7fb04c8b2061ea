/*
 * Deletes the push token for an installation id: it builds a request bundle marked for deletion,
 * sends it through the messaging channel to the app's sender id, and reads the reply on the given
 * executor.
 */
package unnamed;

import android.os.Bundle;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

/** With the installation id, asks the push service to delete the token. */
public final class DeleteTokenStep implements Function1 {
    final MessagingRpc rpc;
    final Executor executor;
    final int kind;

    public DeleteTokenStep(MessagingRpc rpc, Executor executor, int kind) {
        this.rpc = rpc;
        this.executor = executor;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object id) {
        Bundle bundle = new Bundle();
        bundle.putString("delete", "1");
        // The incoming argument is cast to String, so the previous step must hand over the id as a
        // String.
        bundle.putString("appid", (String) id);
        // The reply is mapped on executor, not on the thread that completes the send.
        return rpc.rpcChannel.send(ServiceMetadata.getSenderId(rpc.rpcChannel.app), bundle, true)
                .thenApply(executor, new RpcReplyReader(27, rpc.rpcChannel));
    }
}
