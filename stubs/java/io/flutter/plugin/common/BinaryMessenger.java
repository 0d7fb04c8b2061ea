// Stands in for the Flutter engine's io.flutter.plugin.common.BinaryMessenger (the engine is not part of this build).
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    void send(String channel, ByteBuffer message, BinaryReply callback);

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }
}
