// Stand-in for the remote party that BroadcastUtil's broadcasts go to: it keeps each broadcast
// and its priority, in order.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class RemoteControllerImpl implements RemoteController {
    public final List<DeliverableBroadcast> broadcasts = new ArrayList<>();
    public final List<Integer> priorities = new ArrayList<>();

    public void send(DeliverableBroadcast broadcast, int priority) {
        broadcasts.add(broadcast);
        priorities.add(priority);
    }
}
