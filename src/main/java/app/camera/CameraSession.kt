package app.camera

import core.ApiRegistrar

/** The Preview API's host side: its registrar, and the texture ids it hands out for surfaces. */
class CameraSession(@JvmField val api: ApiRegistrar) {
    @JvmField
    var nextTextureId = 0L
}
