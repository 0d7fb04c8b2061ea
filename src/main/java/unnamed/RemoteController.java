package unnamed;

/** The party broadcasts are sent to. */
public interface RemoteController {
}
