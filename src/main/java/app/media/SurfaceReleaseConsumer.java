/*
 * Waits for the result of a surface hand-off and then frees what was allocated for it. Kind 0, a
 * camera session, releases the surface and reports failing result codes to its owner; kind 1, a
 * texture holder, releases the texture and surface and lowers the holder's surface count.
 */
package app.media;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import capture.SurfaceResult;
import functions.ValueConsumer;
import app.camera.CameraSession;
import texture.TextureHolder;

/**
 * Releases a provided surface once its result arrives; in the camera case it also reports
 * result codes that signal a failure.
 */
public final class SurfaceReleaseConsumer implements ValueConsumer {
    public final Surface surface;
    /**
     * first and second hold the session and owner for kind 0, and the holder and texture for kind
     * 1.
     */
    public final Object first;
    public final Object second;
    public final int kind;

    public SurfaceReleaseConsumer(CameraSession session, final Surface surface,
                                  CameraSurfaceOwner owner) {
        kind = 0;
        this.first = session;
        this.surface = surface;
        this.second = owner;
    }

    public SurfaceReleaseConsumer(TextureHolder holder, SurfaceTexture surfaceTexture,
                                  final Surface surface) {
        kind = 1;
        this.first = holder;
        this.second = surfaceTexture;
        this.surface = surface;
    }

    @Override
    public void accept(Object value) {
        switch (this.kind) {
            case 0: {
                CameraSurfaceOwner owner = (CameraSurfaceOwner) this.second;
                SurfaceResult result = (SurfaceResult) value;
                // Released before the code is checked, so the surface is freed whatever the
                // result.
                surface.release();

                // Codes 0, 1, 3 and 4 need no report.
                int resultCode = result.code;
                String errorMessage = null;
                switch (resultCode) {
                    case 0:
                    case 1:
                    case 3:
                    case 4:
                        break;
                    // Code 2 posts a CameraError reading "2: Provided surface could not be used by
                    // the camera." to the owner's dispatcher; any code outside 0 to 4 gets the
                    // unrecognizable-code text.
                    case 2:
                        errorMessage =
                                resultCode + ": Provided surface could not be used by the camera.";
                        break;
                    default:
                        errorMessage =
                                resultCode
                                        + ": Attempt to provide a surface resulted with "
                                        + "unrecognizable code.";
                        break;
                }
                if (errorMessage != null) {
                    owner.host.dispatcher.post(new CameraError(2, owner, errorMessage));
                }
                break;
            }
            // Reached for kind 1, the only other value either constructor sets.
            default: {
                TextureHolder holder = (TextureHolder) this.first;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.second;
                // Detach the frame listener before releasing the texture.
                surfaceTexture.setOnFrameAvailableListener(null);
                surfaceTexture.release();
                surface.release();
                // The count drops only after both releases, and onSurfaceCountChanged then acts on
                // the new value.
                holder.surfaceCount--;
                holder.onSurfaceCountChanged();
                break;
            }
        }
    }
}
