package unnamed;

/** The callback that NoOpCallback implements. */
public interface fu1 {
    void a();

    void b(r91 argument);

    void c(boolean flag);

    boolean d(ev first, x91 second);

    void e(boolean flag);
}
