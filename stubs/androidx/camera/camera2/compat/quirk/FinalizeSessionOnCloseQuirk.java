// Stand-in for the camera2 compat library's FinalizeSessionOnCloseQuirk: the device condition is checked by its caller.
package androidx.camera.camera2.compat.quirk;

public final class FinalizeSessionOnCloseQuirk {
}
