package unnamed;

/** The read view a generated lite message implements. */
public interface LiteMessageView {
}
