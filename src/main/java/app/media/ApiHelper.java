/*
 * Static wrappers, each around a single platform call: the R-level SDK extension version, a
 * MediaStore trash request, a route discovery builder, accessibility collection info and item
 * info, and clearing a view's insets animation callback. The methods share no state and can be
 * called in any order.
 */
package app.media;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.media.RouteDiscoveryPreference;
import android.net.Uri;
import android.os.Build;
import android.os.ext.SdkExtensions;
import android.provider.MediaStore;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.List;

import collect.FeatureList;

public abstract class ApiHelper {

    public static int getSdkExtensionVersion() {
        // Returns the SDK extension version tied to the R release, which differs from
        // Build.VERSION.SDK_INT.
        return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R);
    }

    public static PendingIntent createTrashIntent(ContentResolver contentResolver,
                                                  ArrayList<Uri> uris) {
        // The true argument asks for the items to be moved into trash; the returned PendingIntent
        // still has to be launched for the user to confirm.
        return MediaStore.createTrashRequest(contentResolver, uris, true);
    }

    public static RouteDiscoveryPreference.Builder
    newRouteDiscoveryBuilder(FeatureList preferredFeatures) {
        // The raw List cast hands the FeatureList straight to the builder, and false turns off
        // active scanning.
        return new RouteDiscoveryPreference.Builder((List) preferredFeatures, false);
    }

    public static AccessibilityNodeInfo.CollectionInfo newGridCollectionInfo(int columnCount) {
        // The argument becomes the row count with a single column, so each item takes its own row.
        return new AccessibilityNodeInfo.CollectionInfo(columnCount, 1, false);
    }

    public static AccessibilityNodeInfo.CollectionItemInfo newGridItemInfo(int columnIndex,
                                                                           boolean selected) {
        return new AccessibilityNodeInfo.CollectionItemInfo(columnIndex, 1, 0, 1, selected);
    }

    public static AccessibilityNodeInfo.CollectionInfo newListCollectionInfo(int columnCount) {
        // One row with the argument as the column count, the reverse of newGridCollectionInfo.
        return new AccessibilityNodeInfo.CollectionInfo(1, columnCount, false);
    }

    public static AccessibilityNodeInfo.CollectionItemInfo newListItemInfo(int columnIndex,
                                                                           boolean selected) {
        return new AccessibilityNodeInfo.CollectionItemInfo(0, 1, columnIndex, 1, selected);
    }

    public static void doNothing() {
        // no operation placeholder
    }

    public static void clearInsetsCallback(View view) {
        view.setWindowInsetsAnimationCallback(null);
    }
}
