package unnamed;

/** A flag that callbacks share. */
public final class BooleanHolder {
    public boolean value;
}
