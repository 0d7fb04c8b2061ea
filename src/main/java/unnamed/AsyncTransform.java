package unnamed;

/** Turns a value into a future (Guava's AsyncFunction). */
public interface AsyncTransform {
    FutureHandle apply(Object obj);
}
