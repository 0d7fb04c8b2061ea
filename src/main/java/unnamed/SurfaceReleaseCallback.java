package unnamed;

import android.view.Surface;

/**
 * Called with the camera's result once it is done with a provided surface. Kind 1 releases the
 * surface in target, whatever the result.
 */
public final class SurfaceReleaseCallback {
    public final int kind;
    public final Object target;

    public SurfaceReleaseCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void accept(Object result) {
        switch (kind) {
            case 1:
                ((Surface) target).release();
                break;
        }
    }
}
