package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The remote party broadcasts go to, a plain stand-in: it keeps each broadcast and its priority, in order. */
public class RemoteControllerImpl implements RemoteController {
    public final List<DeliverableBroadcast> broadcasts = new ArrayList<>();
    public final List<Integer> priorities = new ArrayList<>();

    public void send(DeliverableBroadcast broadcast, int priority) {
        broadcasts.add(broadcast);
        priorities.add(priority);
    }
}
