package unnamed;

public abstract class BroadcastUtil {
  /**
   * Wraps the command in a deliverable broadcast and hands it to the remote controller.
   */
  public static void dispatchBroadcast(
          final RemoteCommand parameters,
          final ConnectionManager connectionManager,
          final RemoteController remoteController,
          final int retryCount,
          final int deliveryPriority) {
    DeliverableBroadcast deliverableBroadcast =
            Broadcasts.create(parameters, retryCount, connectionManager, null, BroadcastAction.BROADCAST_ACTION_UNSPECIFIED);
    ((RemoteControllerImpl) remoteController).send(deliverableBroadcast, deliveryPriority);
  }
}
