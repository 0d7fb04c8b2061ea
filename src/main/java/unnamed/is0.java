package unnamed;

/**
 * The scanner's event channel; Z is its sink while Flutter listens.
 */
public final class is0 {
    public np Z;
}
