package unnamed;

/** A session, by id, with its channel (null while it has none). */
public final class BleSession {
    public final String id;
    public SessionChannel channel;

    public BleSession(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public SessionChannel getChannel() {
        return channel;
    }
}
