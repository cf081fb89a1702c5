/*
 * Declares thumbnail encoding from an in-memory byte array or a file path, each taking target and
 * maximum sizes, alpha and quality, and throwing IOException.
 */
package app.media3;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public interface ThumbnailEncoder {
    void encodeBytes(Context context, byte[] data, ByteArrayOutputStream output, int width, int height, int maxWidth, int maxHeight, boolean hasAlpha, int quality) throws IOException;
    void encodeFileTo(Context context, String path, OutputStream output, int width, int height, int maxWidth, int maxHeight, boolean hasAlpha, int quality, int scaleMode) throws IOException;
}
