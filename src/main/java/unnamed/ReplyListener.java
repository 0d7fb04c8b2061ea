package unnamed;

/** Gets the reply to a key event sent over the key event channel. */
public interface ReplyListener {
    void onKeyEventReply(Object reply);
}
