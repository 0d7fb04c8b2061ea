package unnamed;

/**
 * Marks an ImageRingBuffer that is in use; TaskDispatcher closes the frames it evicts.
 */
public interface BufferListener {
}
