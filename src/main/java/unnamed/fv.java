package unnamed;

import kotlin.coroutines.Continuation;

/** A deferred value (kotlinx.coroutines' Deferred): await it (G) or select on it (p). */
public interface fv {
    Object G(Continuation continuation);

    p91 p();
}
