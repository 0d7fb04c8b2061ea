/*
 * Holds one event's transport name, payload bytes, wall-clock and uptime timestamps and optional
 * code. The metadata map starts empty and can be filled after construction.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** An event waiting to be stored and uploaded, with its metadata. */
public final class PendingEvent {
    public final String transportName;
    public final byte[] payload;
    public final long eventMillis, uptimeMillis;
    /**
     * May be null when the event carries no code.
     */
    public final Integer code;
    public final Map<String, String> metadata = new HashMap<>();

    public PendingEvent(String transportName, byte[] payload, long eventMillis, long uptimeMillis, Integer code) {
        this.transportName = transportName;
        this.payload = payload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.code = code;
    }
}
