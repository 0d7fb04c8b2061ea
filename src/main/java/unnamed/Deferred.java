package unnamed;

import kotlin.coroutines.Continuation;

/** A deferred value (kotlinx.coroutines' Deferred): await it or select on it. */
public interface Deferred {
    Object await(Continuation continuation);

    SelectClause getOnAwait();
}
