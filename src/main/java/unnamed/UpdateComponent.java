package unnamed;

/** The update component: the provider of the update manager. */
public final class UpdateComponent {
    public final UpdateManagerProvider provider;

    public UpdateComponent(UpdateContextModule module) {
        provider = new UpdateManagerProvider(module);
    }
}
