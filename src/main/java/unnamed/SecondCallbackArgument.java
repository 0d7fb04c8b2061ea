package unnamed;

/** An argument of Callback's callbacks. */
public interface SecondCallbackArgument {
}
