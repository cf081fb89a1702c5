package collections;

import android.os.Build;

public final class ModelChecks {
    private ModelChecks() {
    }

    /** The model whose image capture fails both with video bound and for video snapshots. */
    public static boolean isAffectedModel() {
        return "zetax".equalsIgnoreCase(Build.BRAND) && "zx-vc9".equalsIgnoreCase(Build.MODEL);
    }
}
