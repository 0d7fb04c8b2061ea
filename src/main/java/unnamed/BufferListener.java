package unnamed;

/**
 * The owner of an ImageRingBuffer's frames; TaskDispatcher closes the frames the buffer evicts.
 */
public interface BufferListener {
}
