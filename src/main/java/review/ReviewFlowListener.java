/*
 * Needs MainActivity's reviewManager to be set before the task completes.
 */
package review;

import android.util.Log;

import g4.i_2;

import k5.ReviewInfo;

import net.dorronex.webviewapp.MainActivity;

/**
 * Completes the in-app review request: on success it launches the review flow, else it logs the failure.
 */
public final class ReviewFlowListener implements i_2.OnComplete {

    public final MainActivity activity;

    public ReviewFlowListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(final i_2<?> task) {
        if (task.isSuccessful()) {
            // The cast assumes that the task's result is a ReviewInfo; the flow is launched on the
            // same activity.
            activity.reviewManager.launchReviewFlow(activity, (ReviewInfo) task.getResult());
        } else {
            Log.e("Review", "Değerlendirme isteği başarısız", task.getException());
        }
    }
}
