package unnamed;

/**
 * EmojiSupport's hold on the loaded emoji metadata.
 */
public final class EmojiMetadataHelper {
    public final Repository repository = new Repository();

    public static final class Repository {
        public MetadataList metadataList;
    }
}
