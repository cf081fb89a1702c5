/*
 * Serves two unrelated entry points through four untyped fields set by one constructor.
 * callForResult forwards a stored file-chooser request to CallChromeClient or AltCallChromeClient,
 * depending on kind. c first scans one group's entries to find the smallest pixel count that still
 * covers the target size. It then walks the entries again and builds an n_2 for each, marking as
 * selected those at or under that threshold.
 */
package app.webview.callbacks;

import C4.I_2;
import C4.L_2;
import C4.e0_2;

import U0.S_2;

import X0.G_2;

import android.graphics.Point;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tordenix.rum.capture.webview.instrumentation.AltCallChromeClient;
import com.tordenix.rum.capture.webview.instrumentation.CallbackRunner;
import com.tordenix.rum.capture.webview.instrumentation.CallChromeClient;

import u1.i_2;
import u1.l_2;
import u1.n_2;

/**
 * The four Object fields change meaning with the entry point. For c they hold an i_2, a String, an
 * int[] and an optional Point; for callForResult a client, WebView, ValueCallback and
 * FileChooserParams.
 * Nothing checks which set was stored.
 */
public final class FileChooserCall
        implements CallbackRunner.ResultStep,
        l_2 {
    public final Object target;
    // Selects which client's call runs.
    public final int kind;
    public final Object subject;
    public final Object payload;
    public final Object extra;

    // Finds the smallest pixel count that still fills the target size and marks the entries within it.
    @Override
    public e0_2 c(int groupIndex, S_2 itemCount, int[] candidate) {
        i_2 ctx = (i_2) this.target;
        String absPathDst = (String) this.subject;
        int[] scoreSums = (int[]) this.payload;
        Point perScreenResolution = (Point) this.extra;
        int currCandidateScore = scoreSums[groupIndex];
        // A non-null Point overrides the size read from ctx.e and ctx.f.
        int firstTargetWidth = perScreenResolution != null ? perScreenResolution.x : ctx.e;
        int firstTargetHeight = perScreenResolution != null ? perScreenResolution.y : ctx.f;
        boolean orientationMayChange = ctx.h;
        int maxFavourableCost = Integer.MAX_VALUE;
        // If either target dimension is Integer.MAX_VALUE, no threshold is computed and every
        // entry ends up selected.
        if (firstTargetWidth != Integer.MAX_VALUE && firstTargetHeight != Integer.MAX_VALUE) {
            int minFavourableCost = Integer.MAX_VALUE;
            for (int i = 0; i < itemCount.a; ++i) {
                int sourceWidth = itemCount.d[i].u;
                int sourceHeight = itemCount.d[i].v;
                // Entries with a zero or negative dimension cannot set the threshold.
                if (sourceWidth <= 0 || sourceHeight <= 0) continue;
                boolean sourceIsLandscape = sourceWidth > sourceHeight;
                int usedTargetHeight = firstTargetHeight;
                int usedTargetWidth = firstTargetWidth;
                // When orientation may change and the entry's shape differs from the target's, the
                // target dimensions are swapped. For example, a 1920x1080 entry against a
                // 1080x1920 target is measured against 1920x1080.
                if (orientationMayChange && sourceIsLandscape != (firstTargetWidth > firstTargetHeight)) {
                    usedTargetHeight = firstTargetWidth;
                    usedTargetWidth = firstTargetHeight;
                }
                // Fits the entry's aspect ratio inside the target by comparing cross products. For
                // a 1280x720 entry and a 1920x1080 target, 1280*1080 equals 720*1920, so the width
                // is fixed at 1920 and the height comes from G_2.g(720*1920, 1280).
                Point encasedSize = sourceWidth * usedTargetHeight >= sourceHeight * usedTargetWidth ? new Point(usedTargetWidth, G_2.g(sourceHeight * usedTargetWidth, sourceWidth)) : new Point(G_2.g(sourceWidth * usedTargetHeight, sourceHeight), usedTargetHeight);
                int cost = sourceWidth * sourceHeight;
                // An entry qualifies when both sides reach 98% of the fitted size, truncated. For
                // a fitted 1920x1080 that means at least 1881 wide and 1058 high. The smallest
                // qualifying product is kept.
                if (sourceWidth >= (int)((float)encasedSize.x * 0.98f) && sourceHeight >= (int)((float)encasedSize.y * 0.98f) && cost < minFavourableCost) {
                    minFavourableCost = cost;
                }
            }
            // If nothing qualified, the threshold stays Integer.MAX_VALUE and every entry is
            // selected below.
            maxFavourableCost = minFavourableCost;
        } else {
            maxFavourableCost = Integer.MAX_VALUE;
        }
        I_2 builder = L_2.j();
        for (int i = 0; i < itemCount.a; ++i) {
                int sourceHeight;
                // Cost stays -1 when either dimension is -1. Such entries are selected only when
                // there is no threshold.
                int cost = -1;
                int sourceWidth = itemCount.d[i].u;
                if (sourceWidth != -1 && (sourceHeight = itemCount.d[i].v) != -1) {
                    cost = sourceWidth * sourceHeight;
                }
                boolean selected = maxFavourableCost == Integer.MAX_VALUE || cost != -1 && cost <= maxFavourableCost;
                // candidate needs an element for every index below itemCount.a, or this throws
                // ArrayIndexOutOfBoundsException.
                builder.b(new n_2(groupIndex, itemCount, i, ctx, candidate[i], absPathDst, currCandidateScore, selected));
        }
        return builder.f();
    }

    @Override
    public Object callForResult() {
        switch (this.kind) {
            case 0:
                // Kind 0 needs a CallChromeClient in target and any other value an
                // AltCallChromeClient. All four fields must hold this set rather than the one c
                // reads.
                return CallChromeClient.wrappedOnShowFileChooser((CallChromeClient) this.target, (WebView) this.subject, (ValueCallback) this.payload, (WebChromeClient.FileChooserParams) this.extra);
            default:
                return AltCallChromeClient.wrappedOnShowFileChooser((AltCallChromeClient) this.target, (WebView) this.subject, (ValueCallback) this.payload, (WebChromeClient.FileChooserParams) this.extra);
        }
    }

    public FileChooserCall(Object target, Object subject, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.subject = subject;
        this.payload = payload;
        this.extra = extra;
    }
}
