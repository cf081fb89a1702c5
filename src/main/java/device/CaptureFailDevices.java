/*
 * Static checks for specific devices, each comparing one fixed brand and model pair with
 * Build.BRAND and Build.MODEL, ignoring case. A device matches a check only when both values are
 * equal.
 */
package device;

import android.os.Build;

/** Devices whose image capture fails while video capture is bound, one check each. */
public final class CaptureFailDevices {
    private CaptureFailDevices() {
    }

    /**
     * Calling equalsIgnoreCase on the literal means a null Build field yields false instead of
     * throwing.
     */
    private static boolean is(String brand, String model) {
        return brand.equalsIgnoreCase(Build.BRAND) && model.equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isFirstAffectedModel() {
        return is("zetax", "zx-cf1");
    }

    public static boolean isSecondAffectedModel() {
        return is("zetax", "zx-cf2");
    }

    public static boolean isThirdAffectedModel() {
        return is("quorp", "qp-cf1");
    }

    public static boolean isFourthAffectedModel() {
        return is("quorp", "qp-cf2");
    }

    public static boolean isFifthAffectedModel() {
        return is("lumo", "lm-cf1");
    }

    public static boolean isSixthAffectedModel() {
        return is("lumo", "lm-cf2");
    }

    public static boolean isSeventhAffectedModel() {
        return is("vantro", "vt-cf1");
    }
}
