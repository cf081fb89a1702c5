// Stand-in for the Flutter engine's texture registry: surface producers backed by a SurfaceTexture.
package io.flutter.view;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public interface TextureRegistry {
    /** A texture that Flutter draws, filled through the surfaces it hands out. */
    interface SurfaceProducer {
        void setCallback(Callback callback);

        void setSize(int width, int height);

        /** A new surface on the texture; the one handed out before is left to its user. */
        Surface getForcedNewSurface();

        /** Told when the engine takes the texture's surfaces away. */
        interface Callback {
            void onSurfaceCleanup();
        }
    }

    /** The engine's producer: one SurfaceTexture, sized on request. */
    final class SurfaceTextureProducer implements SurfaceProducer {
        public final SurfaceTexture texture = new SurfaceTexture(0);
        public Callback callback;
        public int width;
        public int height;

        @Override
        public void setCallback(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void setSize(int width, int height) {
            this.width = width;
            this.height = height;
            texture.setDefaultBufferSize(width, height);
        }

        @Override
        public Surface getForcedNewSurface() {
            return new Surface(texture);
        }

        /** The engine drops the texture: the callback is told first. */
        public void release() {
            if (callback != null) {
                callback.onSurfaceCleanup();
            }
            texture.release();
        }
    }
}
