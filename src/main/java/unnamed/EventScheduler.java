package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/** Schedules events: the backends by name, the event store as guard, and the work scheduler. */
public final class EventScheduler {
    public static final Logger LOGGER = Logger.getLogger("TransportRuntime.DefaultScheduler");
    public final Map<String, EventBackend> backendRegistry = new HashMap<>();
    public final EventStore guard;
    public final TransportComponent workScheduler;

    public EventScheduler(EventStore guard, TransportComponent workScheduler) {
        this.guard = guard;
        this.workScheduler = workScheduler;
    }
}
