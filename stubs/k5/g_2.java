package k5;

import g4.j_2;

/** Stand-in for the Play review library's service callback: completes the request with the review info. */
public final class g_2 {

    public final i_2 a;
    public final j_2 c;

    public g_2(i_2 client, j_2 request, j_2 result) {
        this.a = client;
        this.c = result;
    }

    @SuppressWarnings("unchecked")
    public void onReviewInfo(ReviewInfo info) {
        i_2.c.b("onGetLaunchReviewFlowInfo(%s)", info.packageName);
        c.setResult(info);
    }
}
