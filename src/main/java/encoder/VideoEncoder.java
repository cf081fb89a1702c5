/*
 * The constructor builds a video MediaFormat from the settings and takes the first regular encoder
 * that accepts the MIME type and size. It creates and configures that codec for encoding, then
 * picks a surface feed or a buffer feed. When no encoder is found, or creation or configuration
 * fails, the constructor throws EncoderException. The codec is left configured but not started.
 */
package encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.Executor;

/** A video encoder on the device's codec that supports the settings; input says how frames reach it. */
public final class VideoEncoder {
    public final Executor executor;
    public final int sessionType;
    public final MediaCodec codec;
    public final EncoderFeed input;

    public VideoEncoder(Executor executor, VideoEncoderSettings settings, int sessionType) throws EncoderException {
        this.executor = executor;
        this.sessionType = sessionType;
        MediaFormat format = MediaFormat.createVideoFormat(settings.mimeType, settings.width, settings.height);
        // The color format has to match the feed chosen at the end: surface input uses
        // COLOR_FormatSurface, and buffer input uses flexible YUV420.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, settings.surfaceInput
                ? MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface
                : MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        format.setInteger(MediaFormat.KEY_BIT_RATE, settings.bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, settings.frameRate);
        // Requests a key frame every second.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        String name = encoderFor(settings);
        if (name == null) {
            throw new EncoderException("No encoder supports " + format);
        }
        try {
            codec = MediaCodec.createByCodecName(name);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            throw new EncoderException(e);
        }
        // createInputSurface is only valid after configure and before start, so it must stay at
        // this point.
        input = settings.surfaceInput ? new SurfaceFeed(codec.createInputSurface()) : new EncoderFeed();
    }

    /** The first of the device's encoders for the type that takes the size, or null. */
    private static String encoderFor(VideoEncoderSettings settings) {
        // Codecs are scanned in the list's order, and the first one that matches wins.
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder() || !Arrays.asList(info.getSupportedTypes()).contains(settings.mimeType)) {
                continue;
            }
            // getVideoCapabilities is null for non-video types. isSizeSupported checks only the
            // dimensions, so bit rate or frame rate can still make configure fail and land in the
            // catch.
            MediaCodecInfo.VideoCapabilities video = info.getCapabilitiesForType(settings.mimeType).getVideoCapabilities();
            if (video != null && video.isSizeSupported(settings.width, settings.height)) {
                return info.getName();
            }
        }
        return null;
    }
}
