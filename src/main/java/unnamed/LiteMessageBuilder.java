package unnamed;

/** Builds a lite message on a new instance of its default instance's type. */
public final class LiteMessageBuilder {
    public final LiteMessage instance;

    public LiteMessageBuilder(LiteMessage defaultInstance) {
        this.instance = defaultInstance.newMessage();
    }

    public LiteMessage create() {
        return this.instance;
    }
}
