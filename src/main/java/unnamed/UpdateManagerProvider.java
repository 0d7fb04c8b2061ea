package unnamed;

/** Gives the one update manager of its module. */
public final class UpdateManagerProvider {
    final UpdateContextModule module;
    UpdateManager manager;

    public UpdateManagerProvider(UpdateContextModule module) {
        this.module = module;
    }

    public synchronized UpdateManager get() {
        if (manager == null) manager = new UpdateManager(module.context);
        return manager;
    }
}
