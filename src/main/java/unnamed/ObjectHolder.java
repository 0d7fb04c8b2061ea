package unnamed;

/**
 * A value that lambdas and callbacks share and may replace.
 */
public final class ObjectHolder {
    public Object value;
}
