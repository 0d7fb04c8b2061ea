package unnamed;

/**
 * Runnables picked by kind. Kind 7: a camera (value) finished releasing; once none is left the
 * repository's deinit completes. Kind 9: CameraX shutdown is done; the completer (value) gets null.
 */
public final class CallbackRunnable implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object value;

    public CallbackRunnable(Object owner, int kind, Object value) {
        this.owner = owner;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7: {
                CameraRepository repository = (CameraRepository) owner;
                synchronized (repository.lock) {
                    repository.releasingCameras.remove(value);
                    if (repository.releasingCameras.isEmpty()) {
                        repository.deinitCompleter.set(null);
                        repository.deinitCompleter = null;
                        repository.deinitFuture = null;
                    }
                }
                break;
            }
            case 9:
                ((FutureCompleter) value).set(null);
                break;
        }
    }
}
