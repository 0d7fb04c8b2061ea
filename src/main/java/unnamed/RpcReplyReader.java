package unnamed;

import android.os.Bundle;

import kotlin.jvm.functions.Function1;

/**
 * Reads the push service's reply to an RPC (the completed task's bundle): the token or
 * "unregistered" value, else the service's error (RST as INSTANCE_ID_RESET) as an exception.
 */
public final class RpcReplyReader implements Function1 {
    public final int kind;
    public final Object target;

    public RpcReplyReader(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object task) {
        FutureCompleter outcome = ((PendingTaskImpl) task).outcome;
        if (outcome.failure != null) throw new IllegalStateException(outcome.failure.getMessage(), outcome.failure);
        Bundle reply = (Bundle) outcome.value;
        if (reply == null) throw new IllegalStateException("SERVICE_NOT_AVAILABLE");
        if (reply.getString("registration_id") != null) return reply.getString("registration_id");
        if (reply.getString("unregistered") != null) return reply.getString("unregistered");
        String error = reply.getString("error");
        throw new IllegalStateException("RST".equals(error) ? "INSTANCE_ID_RESET" : error != null ? error : "SERVICE_NOT_AVAILABLE");
    }
}
