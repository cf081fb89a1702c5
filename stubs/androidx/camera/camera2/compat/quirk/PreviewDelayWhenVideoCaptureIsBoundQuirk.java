// Stand-in for the camera2 compat library's PreviewDelayWhenVideoCaptureIsBoundQuirk: the device condition is checked by its caller.
package androidx.camera.camera2.compat.quirk;

public final class PreviewDelayWhenVideoCaptureIsBoundQuirk {
}
