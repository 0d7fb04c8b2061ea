package unnamed;

/** The store's update service, reached only through its connection; with none (the default) there is no store. */
public final class UpdateService {
    public static final PlayLogger logger = new PlayLogger("AppUpdateService");
    public ServiceConnectionManager connection;
}
