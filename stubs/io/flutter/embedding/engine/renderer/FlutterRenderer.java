// Stand-in for the Flutter engine's renderer: its texture registry, which makes surface producers,
// each with the next texture id.
package io.flutter.embedding.engine.renderer;

import io.flutter.view.TextureRegistry;

public final class FlutterRenderer implements TextureRegistry {
    private long nextTextureId;

    @Override
    public SurfaceProducer createSurfaceProducer() {
        return new SurfaceTextureProducer(nextTextureId++);
    }
}
