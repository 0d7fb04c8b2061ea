/*
 * Schedules a ScheduledTask and returns the ScheduledFuture for it.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public interface ScheduledFutureProvider {

  ScheduledFuture schedule(ScheduledTask runnable);
}
