/*
 * Each surface comes from one SurfaceTexture and is remade once it is invalid; setCallback only
 * stores the callback, which nothing here ever invokes.
 */
package io.flutter.view;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * Stands in for the Flutter engine's io.flutter.view.TextureRegistry, with only its SurfaceProducer:
 * a texture whose surface comes from a SurfaceTexture.
 */
public interface TextureRegistry {
    class SurfaceProducer {
        public interface Callback {
            void onSurfaceAvailable();

            void onSurfaceCleanup();
        }

        public final SurfaceTexture texture = new SurfaceTexture(0);
        public Callback callback;
        public int width;
        public int height;
        private Surface surface;

        public void setCallback(Callback callback) {
            this.callback = callback;
        }

        public void setSize(int width, int height) {
            this.width = width;
            this.height = height;
            texture.setDefaultBufferSize(width, height);
        }

        public Surface getSurface() {
            if (surface == null || !surface.isValid()) {
                surface = new Surface(texture);
            }
            return surface;
        }
    }
}
