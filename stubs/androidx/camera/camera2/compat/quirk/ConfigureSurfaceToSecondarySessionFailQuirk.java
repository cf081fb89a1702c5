// Stand-in for the camera2 compat library's ConfigureSurfaceToSecondarySessionFailQuirk: the device condition is checked by its caller.
package androidx.camera.camera2.compat.quirk;

public final class ConfigureSurfaceToSecondarySessionFailQuirk {
}
