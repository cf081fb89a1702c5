// Stand-in for the Flutter engine's texture registry: surface producers backed by a SurfaceTexture.
package io.flutter.view;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public interface TextureRegistry {
    SurfaceProducer createSurfaceProducer();

    /** A texture that Flutter draws, filled through the surfaces it hands out. */
    interface SurfaceProducer {
        /** The texture's id, by which Dart shows it. */
        long id();

        void release();

        boolean handlesCropAndRotation();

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
        private final long id;
        public final SurfaceTexture texture = new SurfaceTexture(0);
        public Callback callback;
        public int width;
        public int height;

        public SurfaceTextureProducer(long id) {
            this.id = id;
        }

        @Override
        public long id() {
            return id;
        }

        /** The texture's transform matrix carries the camera's crop and rotation to Flutter. */
        @Override
        public boolean handlesCropAndRotation() {
            return true;
        }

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
        @Override
        public void release() {
            if (callback != null) {
                callback.onSurfaceCleanup();
            }
            texture.release();
        }
    }
}
