package unnamed;

/** A transform whose result is Void. */
public interface VoidTransformFunction {
    Object applyVoid(Object obj);
}
