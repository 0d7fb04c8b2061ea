package unnamed;

import java.util.LinkedHashMap;

/** The messages with a notification received so far, by message id. */
public final class MessageStore {
    private static final MessageStore INSTANCE = new MessageStore();
    public final LinkedHashMap<String, PushMessage> messages = new LinkedHashMap<>();

    public static MessageStore getInstance() {
        return INSTANCE;
    }

    public synchronized void store(PushMessage message) {
        messages.put(message.bundle.getString("google.message_id"), message);
    }
}
