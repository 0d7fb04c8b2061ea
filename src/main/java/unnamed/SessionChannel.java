package unnamed;

/** A session's channel, which takes payloads. */
public interface SessionChannel {
    void deliver(ChannelPayload payload);
}
