package texture;

import functions.ValueConsumer;

/** A texture with the surfaces made on it; the count goes to the listener on every change. */
public final class TextureHolder {
    public int surfaceCount;
    public final ValueConsumer countListener;

    public TextureHolder(ValueConsumer countListener) {
        this.countListener = countListener;
    }

    public void onSurfaceCountChanged() {
        countListener.accept(surfaceCount);
    }
}
