package unnamed;

import kotlin.jvm.functions.Function1;

/** Ends a token delete once the service has answered; the answer itself is not kept. */
public final class DeleteTokenFinishStep implements Function1 {
    final MessagingRpc rpc;
    final int kind;

    public DeleteTokenFinishStep(MessagingRpc rpc, int kind) {
        this.rpc = rpc;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object reply) {
        PendingTaskImpl done = new PendingTaskImpl();
        done.setResult(null);
        return done;
    }
}
