package unnamed;

/** A command ready to send, with its retry count, connection, detail and action. */
public final class DeliverableBroadcast {
    public final RemoteCommand command;
    public final int retryCount;
    public final ConnectionManager connectionManager;
    public final Object detail;
    public final BroadcastAction action;

    public DeliverableBroadcast(RemoteCommand command, int retryCount, ConnectionManager connectionManager, Object detail, BroadcastAction action) {
        this.command = command;
        this.retryCount = retryCount;
        this.connectionManager = connectionManager;
        this.detail = detail;
        this.action = action;
    }
}
