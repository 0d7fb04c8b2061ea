package unnamed;

import io.flutter.plugin.common.BinaryMessenger;

import kotlin.Lazy;
import kotlin.LazyKt;

/** The in_app_purchase plugin's callback API towards Dart, over the engine's messenger. */
public final class PurchaseCallbackApi {
    public final BinaryMessenger messenger;
    public final Lazy codec = LazyKt.lazy(PigeonCodec::new);

    public PurchaseCallbackApi(BinaryMessenger messenger) {
        this.messenger = messenger;
    }
}
