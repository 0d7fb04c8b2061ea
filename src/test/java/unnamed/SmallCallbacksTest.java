/*
 * Checks that BroadcastUtil.dispatchBroadcast wraps a command, a connection manager and a retry
 * count into one broadcast with no detail and the unspecified action. The priority is handed to
 * the controller separately.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmallCallbacksTest {
    @Test
    public void broadcastHandedToControllerAndNoOpCallback() {
        RemoteControllerImpl controller = new RemoteControllerImpl();
        RemoteCommand command = new RemoteCommand() {};
        ConnectionManager connection = new ConnectionManager() {};
        // Argument 2 becomes the retry count and 7 the priority, which the controller records
        // apart from the broadcast.
        BroadcastUtil.dispatchBroadcast(command, connection, controller, 2, 7);
        DeliverableBroadcast sent = controller.broadcasts.get(0);
        assertSame(command, sent.command);
        assertEquals(2, sent.retryCount);
        assertSame(connection, sent.connectionManager);
        assertNull(sent.detail);
        assertEquals(BroadcastAction.BROADCAST_ACTION_UNSPECIFIED, sent.action);
        assertEquals(7, (int) controller.priorities.get(0));

        NoOpCallback callback = new NoOpCallback();
        assertFalse(callback.d(null, new SecondCallbackArgument() {}));
        assertThrows(NullPointerException.class, () -> callback.d(new FirstCallbackArgument() {}, null));
    }
}
