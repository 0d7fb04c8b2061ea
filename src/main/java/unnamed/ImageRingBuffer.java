package unnamed;

import java.util.ArrayDeque;

/**
 * The newest frames, newest first (CameraX's ArrayRingBuffer); dequeue() takes the oldest.
 */
public final class ImageRingBuffer {
    public final Object lock = new Object();
    public final ArrayDeque queue = new ArrayDeque();
    public final BufferListener listener;

    public ImageRingBuffer(BufferListener listener) {
        this.listener = listener;
    }

    public Object dequeue() {
        return queue.removeLast();
    }
}
