package unnamed;

/**
 * Two steps of an update info request: the request itself (service, source, package name) asks the
 * service through its connection; the connected step (connection, source, source, request) runs it.
 */
public final class UpdateRequestRunnable implements Runnable {
    final UpdateService service;
    final TaskResultSource source;
    final UpdateRequestRunnable request;

    public UpdateRequestRunnable(UpdateService service, TaskResultSource source, String packageName, TaskResultSource callbackSource) {
        this.service = service;
        this.source = source;
        this.request = null;
    }

    public UpdateRequestRunnable(ServiceConnectionManager connection, TaskResultSource source, TaskResultSource failSource, UpdateRequestRunnable request) {
        this.service = null;
        this.source = source;
        this.request = request;
    }

    @Override
    public void run() {
        if (request != null) {
            request.run();
        } else {
            source.task.setResult(service.connection.availableVersionCode);
        }
    }
}
