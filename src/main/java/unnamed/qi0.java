package unnamed;

/**
 * Insets of the four edges, in pixels.
 */
public final class qi0 {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    private qi0(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static qi0 a(int left, int top, int right, int bottom) {
        return new qi0(left, top, right, bottom);
    }
}
