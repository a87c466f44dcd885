package l5;

import android.util.Log;

import java.util.Locale;

/** Stand-in for the Play review library's logger (not served here). */
public final class h {

    public final String a;

    public h(String tag) {
        this.a = tag;
    }

    public void b(String format, Object... args) {
        Log.i("PlayCore", c(a, format, args));
    }

    public static String c(String tag, String format, Object[] args) {
        return tag + " : " + String.format(Locale.US, format, args);
    }
}
