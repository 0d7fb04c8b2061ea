package unnamed;

/** A command to a shared flow's upstream (kotlinx.coroutines' SharingCommand). */
public enum SharingMode {
    START
}
