package unnamed;

import io.flutter.view.TextureRegistry;

/**
 * Holds a delegate for a callback picked by kind. Kind 16: the texture's surface callback for a
 * CameraSurfaceRequest, which is invalidated when the surface is cleaned up. Other kinds only carry
 * the delegate (a transport backend's data encoder holds its JSON encoder config here).
 */
public final class CallbackAdapter implements TextureRegistry.SurfaceProducer.Callback {
    public final int kind;
    public final Object delegate;

    public CallbackAdapter(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public void onSurfaceAvailable() {
    }

    @Override
    public void onSurfaceCleanup() {
        if (kind == 16) {
            ((CameraSurfaceRequest) delegate).invalidate();
        }
    }
}
