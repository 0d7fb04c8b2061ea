package unnamed;

/** The shared update component. */
public final class UpdateManagerHolder {
    public static UpdateComponent instance;
}
