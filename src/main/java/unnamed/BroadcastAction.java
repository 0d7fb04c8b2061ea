package unnamed;

/** The action a broadcast is for. */
public enum BroadcastAction {
    BROADCAST_ACTION_UNSPECIFIED
}
