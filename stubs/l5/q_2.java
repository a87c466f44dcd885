package l5;

import android.os.Handler;
import android.os.Looper;

import g4.j_2;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the Play review library's connection to the Play Store's review service (not served
 * here): e holds the pending requests, f guards them, k counts the uses; requests run on its handler.
 */
public final class q_2 {

    public final h b;
    public final Set<j_2> e = new HashSet<>();
    public final Object f = new Object();
    public final AtomicInteger k = new AtomicInteger();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public q_2(h logger) {
        this.b = logger;
    }

    public Handler a() {
        return handler;
    }
}
