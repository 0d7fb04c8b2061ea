/*
 * Five abstract methods with no default bodies, so any implementing class must define all five.
 */
package unnamed;

/** The callback that NoOpCallback implements. */
public interface Callback {
    void a();

    void b(CallbackArgument argument);

    void c(boolean flag);

    boolean d(FirstCallbackArgument first, SecondCallbackArgument second);

    void e(boolean flag);
}
