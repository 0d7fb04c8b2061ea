package unnamed;

/** Up to five values handed on together (an upload request: URL third, cookie second, batch fourth, API key fifth). */
public final class ValueHolder {
    public final Object first, second, third, fourth, fifth;

    public ValueHolder(Object first, Object second, Object third, Object fourth, Object fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }
}
