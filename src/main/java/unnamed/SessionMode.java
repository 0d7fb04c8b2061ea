package unnamed;

public enum SessionMode {
    SESSION_CONFIG,
    DEFAULT,
    CAMERA2_CAMERA_CONTROL;

    private static final EnumEntryList $ENTRIES = new ArrayEnumEntryList(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
