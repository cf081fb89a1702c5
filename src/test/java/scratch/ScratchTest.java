package scratch;

import android.media.MediaCodec;
import android.media.MediaFormat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void t() throws Exception {
        MediaCodec c = MediaCodec.createEncoderByType("video/avc");
        MediaFormat f = MediaFormat.createVideoFormat("video/avc", 640, 480);
        f.setInteger(MediaFormat.KEY_COLOR_FORMAT, 0x7F000789);
        f.setInteger(MediaFormat.KEY_BIT_RATE, 1000000);
        f.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        f.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        c.configure(f, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        System.out.println("SURF " + c.createInputSurface());
        for (String m : new String[]{"video/nope", "", "audio/mp4a-latm"}) {
        try { MediaCodec d = MediaCodec.createEncoderByType(m); d.configure(MediaFormat.createVideoFormat(m, 0, 0), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE); System.out.println("cfg ok " + m); } catch (Exception e) { System.out.println("cfg " + m + " " + e); } }
        try { MediaCodec.createEncoderByType("video/nope"); System.out.println("nope ok"); } catch (Exception e) { System.out.println("nope " + e); }
    }
}
