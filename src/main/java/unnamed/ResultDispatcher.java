package unnamed;

/** Receives events by their source's key. */
public interface ResultDispatcher {
    void onPrimaryEvent(String key, PrimaryEvent event);

    void onSecondaryEvent(String key, SecondaryEvent event);
}
