package unnamed;

/** The name of a transport payload's encoding ("json" or "proto"). */
public final class PayloadEncoding {
    public final String name;

    public PayloadEncoding(String name) {
        this.name = name;
    }
}
