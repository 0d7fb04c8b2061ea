package unnamed;

import java.util.List;

/**
 * A pigeon reply. A list of one is success (null to the callback); a longer list is the
 * Dart side's error and anything else a lost channel (an IllegalStateException to the callback).
 */
public final class ReplyAdapter {
    public final ReplyCallback callback;
    public final String channelName;
    public final int kind;

    public ReplyAdapter(ReplyCallback callback, String channelName, int kind) {
        this.callback = callback;
        this.channelName = channelName;
        this.kind = kind;
    }

    public void reply(Object reply) {
        if (!(reply instanceof List)) {
            callback.invoke(new IllegalStateException("Unable to establish connection on channel: " + channelName));
        } else if (((List) reply).size() > 1) {
            callback.invoke(new IllegalStateException(((List) reply).get(0) + ": " + ((List) reply).get(1)));
        } else {
            callback.invoke(null);
        }
    }
}
