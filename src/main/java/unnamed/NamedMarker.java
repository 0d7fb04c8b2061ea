package unnamed;

/**
 * A marker object known by its name (kotlinx.coroutines' Symbol).
 */
public final class NamedMarker {
    public final String name;

    public NamedMarker(String name, int kind, byte unused) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}
