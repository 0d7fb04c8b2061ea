package unnamed;

/** The messaging app's identity: its sender id. */
public final class AppHandle {
    public final String senderId;

    public AppHandle(String senderId) {
        this.senderId = senderId;
    }
}
