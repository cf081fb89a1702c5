package app.core;

import quirks.CameraQuirkSource;

/** Holds the camera's quirk source, whose list ObjectFactory kind 17 asks. */
public final class QuirkSourceHolder {
    public final CameraQuirkSource quirkSource;

    public QuirkSourceHolder(CameraQuirkSource quirkSource) {
        this.quirkSource = quirkSource;
    }
}
