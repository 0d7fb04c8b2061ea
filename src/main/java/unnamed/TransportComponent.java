package unnamed;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

/**
 * One name, three roles: a transport context builder (TransportContextData.builder()); kind 5, a
 * message channel over the engine's messenger with a codec; and a work scheduler that runs the
 * upload of a transport context on its executor.
 */
public final class TransportComponent {
    public String backendName;
    public PriorityMapping priority = PriorityMapping.DEFAULT;
    public byte[] extras;
    BinaryMessenger messenger;
    String name;
    PigeonCodec codec;
    Executor executor;
    Function1 upload;

    public TransportComponent() {
    }

    public TransportComponent(BinaryMessenger messenger, String name, PigeonCodec codec, int kind) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public TransportComponent(Executor executor, Function1 upload) {
        this.executor = executor;
        this.upload = upload;
    }

    public void setBackendName(String backendName) {
        this.backendName = backendName;
    }

    public TransportContextData build() {
        TransportContextData data = new TransportContextData();
        data.backendName = backendName;
        data.priority = priority;
        data.extras = extras;
        return data;
    }

    public void send(Object message, ReplyAdapter reply) {
        messenger.send(name, codec.encodeMessage(message), bytes -> reply.reply(codec.decodeMessage(bytes)));
    }

    public void schedule(TransportTarget context, int attempt, boolean force) {
        executor.execute(() -> upload.invoke(context));
    }
}
