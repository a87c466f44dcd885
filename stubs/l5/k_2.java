package l5;

import g4.j_2;

import k5.ReviewInfo;
import k5.g_2;

/**
 * Stand-in for the Play review library's request to the review service (not served here): the service
 * answers with the review info for the app, handed to the callback.
 */
public final class k_2 implements Runnable {

    public final g_2 c;

    public k_2(q_2 connection, j_2 source, g_2 callback) {
        this.c = callback;
    }

    @Override
    public void run() {
        c.onReviewInfo(new ReviewInfo(c.a.b));
    }
}
