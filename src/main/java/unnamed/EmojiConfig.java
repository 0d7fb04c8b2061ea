package unnamed;

/** The emoji setup: its font loader. */
public final class EmojiConfig {
    public final FontMetadataLoader metadataLoader;

    public EmojiConfig(FontMetadataLoader metadataLoader) {
        this.metadataLoader = metadataLoader;
    }
}
