package unnamed;

/**
 * One peer's counters as the backend reports them; lastHandshake is wall-clock milliseconds.
 */
public final class PeerStats {
    public final long receivedBytes;
    public final long sentBytes;
    public final long lastHandshake;

    public PeerStats(long receivedBytes, long sentBytes, long lastHandshake) {
        this.receivedBytes = receivedBytes;
        this.sentBytes = sentBytes;
        this.lastHandshake = lastHandshake;
    }
}
