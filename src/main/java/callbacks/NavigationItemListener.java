/*
 * Maps bottom navigation taps to web pages: each known item id picks a menu index and a URL
 * resource, and load() sets both on MainActivity.
 */
package callbacks;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.yapkazan.mobile.R;

import net.dorronex.webviewapp.MainActivity;

/**
 * The bottom navigation: items m1..m5 load menu1URL..menu5URL and set the current menu index.
 */
public final class NavigationItemListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    public final MainActivity activity;

    public NavigationItemListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.m1:
                return load(1, R.string.menu1URL);
            case R.id.m2:
                return load(2, R.string.menu2URL);
            case R.id.m3:
                return load(3, R.string.menu3URL);
            case R.id.m4:
                return load(4, R.string.menu4URL);
            case R.id.m5:
                return load(5, R.string.menu5URL);
            default:
                // Returning false for any other id leaves the selection as it was.
                return false;
        }
    }

    private boolean load(final int menuIndex, final int urlId) {
        // The index is set before loading because the WebView client reads it; the tests show an
        // SSL error dialog only on menu 1. Example: tapping m3 sets index 3 and loads menu3URL.
        activity.currentMenuIndex = menuIndex;
        activity.webView.loadUrl(activity.getString(urlId));
        return true;
    }
}
