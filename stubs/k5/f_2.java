package k5;

import android.app.Activity;

import g4.j_2;

/** Stand-in for the Play review library's review manager (not served here): a is its service client. */
public final class f_2 {

    public final i_2 a;

    public f_2(i_2 client) {
        this.a = client;
    }

    /** Launches the review flow; this stand-in shows no review UI and completes at once. */
    public g4.i_2<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        i_2.c.b("launchReviewFlow(%s)", info.packageName);
        j_2<Void> source = new j_2<>();
        source.setResult(null);
        return source.a;
    }
}
