/*
 * Builds a decorated copy of a pending event that keeps its transport name, payload, times, code
 * and metadata, and adds the device's SDK level, model and manufacturer as metadata entries.
 */
package unnamed;

import android.os.Build;

/** The default backend: decorates each event with the device's metadata. */
public final class DefaultEventBackend implements EventBackend {
    public PendingEvent decorate(PendingEvent event) {
        PendingEvent decorated = new PendingEvent(event.transportName, event.payload, event.eventMillis, event.uptimeMillis, event.code);
        decorated.metadata.putAll(event.metadata);
        // These puts come after putAll, so they replace any entries of the same keys carried over
        // from the input event.
        decorated.metadata.put("sdk-version", String.valueOf(Build.VERSION.SDK_INT));
        decorated.metadata.put("model", Build.MODEL);
        decorated.metadata.put("manufacturer", Build.MANUFACTURER);
        return decorated;
    }
}
