package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the SwipeRefreshLayout library (not served here): a pull down from the top of its
 * content, further than the trigger distance, sets it refreshing and calls its OnRefreshListener.
 */
public class SwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final int TRIGGER_DP = 64;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY = -1;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * This stub only stores the flag and draws no progress spinner, unlike the real layout.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pulled(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pulled(event);
        return true;
    }

    /** Follows the gesture; true once it has become a pull to refresh. */
    private boolean pulled(MotionEvent event) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = child != null && child.canScrollVertically(-1) ? -1 : event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Fires on the move that reaches 64 dp of finger travel. The real layout waits for
                // the release and counts only half the drag.
                if (downY < 0 || event.getY() - downY < TRIGGER_DP * getResources().getDisplayMetrics().density) {
                    return false;
                }
                downY = -1;
                if (!refreshing && listener != null) {
                    refreshing = true;
                    listener.onRefresh();
                }
                return true;
            default:
                downY = -1;
                return false;
        }
    }
}
