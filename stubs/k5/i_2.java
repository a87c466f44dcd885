package k5;

import android.content.Context;
import android.content.pm.PackageManager;

import l5.h;
import l5.q_2;

/**
 * Stand-in for the Play review library's service client (not served here): a, the connection to the
 * review service, is null when the Play Store app is not installed; b is the app's package name.
 */
public final class i_2 {

    public static final h c = new h("ReviewService");

    public final q_2 a;
    public final String b;

    public i_2(Context context) {
        this.b = context.getPackageName();
        this.a = playStoreInstalled(context) ? new q_2(c) : null;
    }

    private static boolean playStoreInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
