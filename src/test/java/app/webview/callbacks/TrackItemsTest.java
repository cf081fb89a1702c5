package app.webview.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Point;

import C4.e0_2;
import U0.S_2;
import U0.r_2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import u1.e_2;
import u1.i_2;
import u1.n_2;
import u1.o_2;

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
    public void criteriaItemsShareOneCriteriaAndTheGroupScore() {
        i_2 parameters = new i_2(MAX, MAX, false);
        e0_2 items = new StringCall(new o_2(), parameters, true, new int[] {0, 9}).c(1, group, support);
        assertEquals(4, items.size());
        e_2 first = (e_2) items.get(0);
        e_2 last = (e_2) items.get(3);
        assertSame(first.g, last.g);
        assertSame(parameters, first.g.b);
        assertEquals(3, last.c);
        assertEquals(1, last.e);
        assertEquals(9, last.h);
        assertEquals(true, last.f);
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

    @Test
    public void listenerTaskHandsTheEventOn() {
        r1.t_2 load = new r1.t_2();
        o1.g_2 data = new o1.g_2();
        List<Object> got = new ArrayList<>();
        new ViewCallbackTask(new g1.e_2(2, "period"), load, data, 3).accept(
                (r1.G_2) (w, p, l, d, retry) -> got.addAll(List.of(w, p, l, d, retry)));
        assertEquals(List.of(2, "period", load, data, 3), got);
    }
}
