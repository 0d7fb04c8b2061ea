package unnamed;

/** The command a broadcast carries. */
public interface RemoteCommand {
}
