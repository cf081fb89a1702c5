package app.webview.callbacks;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;

import C4.e0_2;
import U0.S_2;
import U0.r_2;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import u1.i_2;
import u1.n_2;

@RunWith(RobolectricTestRunner.class)
public class TrackItemsTest {
    static final int MAX = Integer.MAX_VALUE;
    final S_2 group = new S_2(new r_2(1920, 1080), new r_2(1280, 720), new r_2(640, 360), new r_2(-1, -1));
    final int[] support = {4, 3, 2, 1};

    static String selected(e0_2 items) {
        StringBuilder out = new StringBuilder();
        for (Object item : items) {
            out.append(((n_2) item).h ? 'y' : 'n');
        }
        return out.toString();
    }


    @Test
    public void viewportSelection() {
        int[] scores = {5};
        // No limit: every entry, unknown sizes included.
        assertEquals("yyyy", selected(new FileChooserCall(new i_2(MAX, MAX, false), "mime", scores, null, 0).c(0, group, support)));
        // 1280x720: the smallest entry that fills it is 1280x720; it and smaller known sizes are selected.
        n_2 item = (n_2) new FileChooserCall(new i_2(1280, 720, false), "mime", scores, null, 0).c(0, group, support).get(1);
        assertEquals("mime", item.f);
        assertEquals(5, item.g);
        assertEquals("nyyn", selected(new FileChooserCall(new i_2(1280, 720, false), "mime", scores, null, 0).c(0, group, support)));
        // A given screen size wins over the parameters.
        assertEquals("nnyn", selected(new FileChooserCall(new i_2(MAX, MAX, true), "mime", scores, new Point(360, 640), 0).c(0, group, support)));
        // Nothing fills 4000x3000: no limit applies.
        assertEquals("yyyy", selected(new FileChooserCall(new i_2(4000, 3000, false), "mime", scores, null, 0).c(0, group, support)));
    }
}
