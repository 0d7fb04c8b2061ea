package unnamed;

/** What a session channel carries. */
public interface ChannelPayload {
}
