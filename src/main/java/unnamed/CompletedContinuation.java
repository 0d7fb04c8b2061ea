/*
 * Immutable value holding a resumed result together with its cancellation handler, cancellation
 * action, idempotent-resume token and cancel cause. Two bitmask-driven factories derive instances,
 * one copying an existing value and one filling defaults. equals, hashCode and toString cover all
 * five fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CompletedContinuation {
    public final Object result;
    public final CancellationHandler cancelHandler;
    public final CancellationAction onCancellation;
    public final Object idempotentResume;
    public final Throwable cancelCause;

    public CompletedContinuation(Object result, CancellationHandler cancelHandler, CancellationAction onCancellation, Object idempotentResume, Throwable cancelCause) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }

    /**
     * result, onCancellation and idempotentResume always come from the source. Bit 2 of i keeps
     * the source's handler, otherwise newCancelHandler is used. Bit 16 keeps the source's cause,
     * otherwise th is used. For example, copyOf(c, h, null, 16) yields handler h with c's cause.
     */
    public static CompletedContinuation copyOf(CompletedContinuation completedContinuation, CancellationHandler newCancelHandler, Throwable th, int i) {
        Object obj = completedContinuation.result;
        CancellationHandler handler = (i & 2) != 0 ? completedContinuation.cancelHandler : newCancelHandler;
        CancellationAction onCancel = completedContinuation.onCancellation;
        Object obj2 = completedContinuation.idempotentResume;
        if ((i & 16) != 0) {
            th = completedContinuation.cancelCause;
        }
        return new CompletedContinuation(obj, handler, onCancel, obj2, th);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CompletedContinuation)) {
            return false;
        }
        CompletedContinuation completedContinuation = (CompletedContinuation) other;
        // Intrinsics.areEqual is null-safe, so two null fields compare equal.
        return Intrinsics.areEqual(this.result, completedContinuation.result) && Intrinsics.areEqual(this.cancelHandler, completedContinuation.cancelHandler) && Intrinsics.areEqual(this.onCancellation, completedContinuation.onCancellation) && Intrinsics.areEqual(this.idempotentResume, completedContinuation.idempotentResume) && Intrinsics.areEqual(this.cancelCause, completedContinuation.cancelCause);
    }

    /**
     * Each set bit nulls its argument: 2 the handler, 4 the action, 16 the cause. idempotentResume
     * is always null. With i = 22 (2|4|16), only result is kept.
     */
    public CompletedContinuation(Object result, CancellationHandler possibleCause, CancellationAction frame, Throwable th, int i) {
        this(result, (i & 2) != 0 ? null : possibleCause, (i & 4) != 0 ? null : frame, null, (i & 16) != 0 ? null : th);
    }

    @Override
    public final int hashCode() {
        Object obj = this.result;
        // Uses the usual 31-multiplier polynomial with 0 for each null field, so equal instances
        // hash alike.
        int hashCode = (obj == null ? 0 : obj.hashCode()) * 31;
        CancellationHandler handler = this.cancelHandler;
        int hashCode2 = (hashCode + (handler == null ? 0 : handler.hashCode())) * 31;
        CancellationAction onCancel = this.onCancellation;
        int hashCode3 = (hashCode2 + (onCancel == null ? 0 : onCancel.hashCode())) * 31;
        Object obj2 = this.idempotentResume;
        int hashCode4 = (hashCode3 + (obj2 == null ? 0 : obj2.hashCode())) * 31;
        Throwable th = this.cancelCause;
        return hashCode4 + (th != null ? th.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ')';
    }
}
