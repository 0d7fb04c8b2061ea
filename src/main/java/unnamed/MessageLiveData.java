package unnamed;

/** The latest message received in the foreground. */
public final class MessageLiveData {
    public static MessageLiveData instance;
    public volatile PushMessage value;

    public void post(PushMessage message) {
        value = message;
    }
}
