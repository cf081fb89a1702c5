package app.camera

import core.ApiRegistrar
import io.flutter.view.TextureRegistry

/** The Preview API's host side: its registrar, and the engine's texture registry that gives the surfaces. */
class CameraSession(@JvmField val api: ApiRegistrar, @JvmField val textureRegistry: TextureRegistry)
