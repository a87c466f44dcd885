/*
 * Reloads the WebView and clears the spinner at once, without waiting for the page to finish; the
 * test expects one reload and no refreshing state afterwards.
 */
package callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.dorronex.webviewapp.MainActivity;

/**
 * Pull to refresh: reloads the page and ends the refresh indicator.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final MainActivity activity;

    public RefreshListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.webView.reload();
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
