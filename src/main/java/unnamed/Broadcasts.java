/*
 * A static factory that puts a remote command, its retry count, connection, detail and action into
 * a new deliverable broadcast.
 */
package unnamed;

public final class Broadcasts {
    private Broadcasts() {
    }

    public static DeliverableBroadcast create(RemoteCommand command, int retryCount, ConnectionManager connectionManager, Object detail, BroadcastAction action) {
        return new DeliverableBroadcast(command, retryCount, connectionManager, detail, action);
    }
}
