package unnamed;

/** An argument of fu1's callbacks. */
public interface x91 {
}
