package app.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.webkit.WebView;

import app.tls.MessageCodecUtils;
import com.zcw.flutter_zcw_mall.DartSide;
import com.zcw.flutter_zcw_mall.DartSide.Ref;
import core.ApiRegistrar;
import io.flutter.embedding.engine.dart.DartExecutor;
import webview.InstanceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewScrollTest {
    static final String VIEW = "dev.flutter.pigeon.webview_flutter_android.View.";

    @Test
    public void scrollChannelsActOnTheRegisteredView() {
        DartExecutor messenger = new DartExecutor();
        ApiRegistrar registrar = new ApiRegistrar(messenger, 3);
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        ((InstanceManager) registrar.instanceManager).addInstance(7, view);
        MessageCodecUtils.Companion.setUpWebViewScroll(messenger, new ViewApi(registrar));
        DartSide dart = new DartSide(messenger);
        Ref ref = new Ref(7);
        List<Object> ok = Collections.singletonList(null);

        assertEquals(ok, dart.send(VIEW + "scrollTo", Arrays.asList(ref, 10L, 20L)));
        assertEquals(ok, dart.send(VIEW + "scrollBy", Arrays.asList(ref, 5L, -5L)));
        assertEquals(Arrays.asList(Arrays.asList(15L, 15L)), dart.send(VIEW + "getScrollPosition", Arrays.asList(ref)));
        dart.send(VIEW + "setVerticalScrollBarEnabled", Arrays.asList(ref, false));
        dart.send(VIEW + "setHorizontalScrollBarEnabled", Arrays.asList(ref, false));
        dart.send(VIEW + "setOverScrollMode", Arrays.asList(ref, (long) View.OVER_SCROLL_NEVER));
        assertEquals(ok, dart.send(VIEW + "setInsetListenerToSetInsetsToZero", Arrays.asList(ref, Collections.emptyList())));
        assertFalse(view.isVerticalScrollBarEnabled());
        assertFalse(view.isHorizontalScrollBarEnabled());
        assertEquals(View.OVER_SCROLL_NEVER, view.getOverScrollMode());
        // A view Dart does not hold fails with an error reply.
        assertEquals(3, ((List<?>) dart.send(VIEW + "scrollTo", Arrays.asList(new Ref(8), 1L, 1L))).size());
    }
}
