package unnamed;

/**
 * The emoji support singleton (androidx.emoji2's EmojiCompat): its load
 * state (0 loading, 1 loaded, 2 failed) and its metadata.
 */
public final class EmojiSupport {
    public static volatile EmojiSupport instance;
    public final EmojiMetadataHelper metadataHelper = new EmojiMetadataHelper();
    public volatile int state;

    public static EmojiSupport get() {
        return instance;
    }

    public int loadState() {
        return state;
    }
}
