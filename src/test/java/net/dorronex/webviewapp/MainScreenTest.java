/*
 * Drives a Robolectric-built MainActivity from Screens.main() and checks what its WebView loads,
 * through Screens.loadedUrl, and what it starts, through the shadow's started-activity queue. The
 * tests call the WebView and Chrome clients that the activity installed directly, without page
 * loads, and read the activity's public fields to see the shared state those clients change.
 */
package net.dorronex.webviewapp;

import static net.dorronex.webviewapp.Screens.loadedUrl;
import static net.dorronex.webviewapp.Screens.main;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;

import callbacks.AppWebChromeClient;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.yapkazan.mobile.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSslErrorHandler;
import org.robolectric.shadows.ShadowToast;

/** The main screen, its menus, loading, SSL errors, back, file upload and full screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The two arrays run in parallel: button MENUS[i] must load MENU_URLS[i].
     */
    private static final int[] MENUS = {R.id.menu1, R.id.menu2, R.id.menu3, R.id.menu4, R.id.menu5};
    private static final int[] MENU_URLS = {R.string.menu1URL, R.string.menu2URL, R.string.menu3URL,
            R.string.menu4URL, R.string.menu5URL};

    /**
     * Reads back the client that the activity set on its WebView, through the Robolectric shadow.
     */
    private static AppWebViewClient client(MainActivity activity) {
        return (AppWebViewClient) shadowOf(activity.webView).getWebViewClient();
    }

    private static AppWebChromeClient chrome(MainActivity activity) {
        return (AppWebChromeClient) shadowOf(activity.webView).getWebChromeClient();
    }

    @Test
    public void standardScreenSetsUpTheWebViewAndMenus() {
        MainActivity activity = main();
        WebSettings settings = activity.webView.getSettings();
        // In the default configuration the WebView uses the user agent from resources, has
        // JavaScript and DOM storage on, and first loads webURL; the alternative menu row shows,
        // and the bottom navigation is absent from the layout.
        assertEquals(activity.getString(R.string.userAgent), settings.getUserAgentString());
        assertTrue(settings.getJavaScriptEnabled() && settings.getDomStorageEnabled());
        assertEquals(activity.getString(R.string.webURL), loadedUrl(activity));
        assertEquals(View.VISIBLE, activity.altMenuLayout.getVisibility());
        assertNull(activity.findViewById(R.id.bottomNavigationView));

        for (int i = 0; i < MENUS.length; i++) {
            activity.findViewById(MENUS[i]).performClick();
            assertEquals(activity.getString(MENU_URLS[i]), loadedUrl(activity));
        }
    }

    @Test
    @Config(qualifiers = "mcc999")
    public void premiumScreenHasBottomNavigationAndFab() {
        MainActivity activity = main();
        assertNull(activity.findViewById(R.id.altmenu));
        BottomNavigationView navigation = activity.bottomNavigationView;
        assertEquals(R.id.m1, navigation.getSelectedItemId());

        int[] items = {R.id.m1, R.id.m2, R.id.m3, R.id.m4, R.id.m5};
        // Starting from m1 selected, walking from m5 down to m1 makes every click select an item
        // other than the current one; each click sets the URL, the index i + 1 and the selection.
        for (int i = items.length - 1; i >= 0; i--) {
            navigation.findViewById(items[i]).performClick();
            assertEquals(activity.getString(MENU_URLS[i]), loadedUrl(activity));
            assertEquals(i + 1, activity.currentMenuIndex);
            assertEquals(items[i], navigation.getSelectedItemId());
        }
        // The floating button goes back to webURL.
        activity.findViewById(R.id.fab).performClick();
        assertEquals(activity.getString(R.string.webURL), loadedUrl(activity));
    }

    @Test
    public void loadingIndicatorAndNoConnectionView() {
        MainActivity activity = main();
        // A page start shows the indicator and its background, and a finish hides both.
        client(activity).onPageStarted(activity.webView, "https://www.example.com/", null);
        assertEquals(View.VISIBLE, activity.loadingIndicator.getVisibility());
        assertEquals(View.VISIBLE, activity.loadingBackground.getVisibility());
        client(activity).onPageFinished(activity.webView, "https://www.example.com/");
        assertEquals(View.GONE, activity.loadingIndicator.getVisibility());
        assertEquals(View.GONE, activity.loadingBackground.getVisibility());

        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // With no active network, a page start hides the WebView layout and shows the
        // no-connection layout instead.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        client(activity).onPageStarted(activity.webView, "https://www.example.com/", null);
        assertEquals(View.GONE, activity.webViewLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.noConnectionLayout.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Once a network is back, the refresh button reloads exactly once and swaps the two
        // layouts back.
        activity.findViewById(R.id.refreshPage).performClick();
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
        assertEquals(View.VISIBLE, activity.webViewLayout.getVisibility());
        assertEquals(View.GONE, activity.noConnectionLayout.getVisibility());
    }

    @Test
    public void pullDownRefreshes() {
        MainActivity activity = main();
        long now = SystemClock.uptimeMillis();
        // The pull is 100 dp in pixels, dragged straight down from y = 10; down, move and up
        // together make one refresh gesture, which must reload once and end refreshing.
        float pull = 100 * activity.getResources().getDisplayMetrics().density;
        activity.swipeRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        activity.swipeRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 10 + pull, 0));
        activity.swipeRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 10 + pull, 0));
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
        assertFalse(activity.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void documentsOpenOnceThroughTheViewer() {
        MainActivity activity = main();
        // A .pdf link stays in the WebView (false) but loads through the document viewer, with its
        // URL percent-encoded as the url parameter (':' becomes %3A, '/' becomes %2F), and
        // viewerLoadCount becomes 1.
        assertFalse(client(activity).shouldOverrideUrlLoading(activity.webView, "https://www.example.com/a.pdf"));
        assertEquals("http://docs.google.com/gview?embedded=true&url=https%3A%2F%2Fwww.example.com%2Fa.pdf", loadedUrl(activity));
        assertEquals(1, activity.viewerLoadCount);
        // the viewer's own load of the document stays in the WebView and resets the count
        assertFalse(client(activity).shouldOverrideUrlLoading(activity.webView, "https://www.example.com/b.docx"));
        assertEquals(0, activity.viewerLoadCount);
        // Neither document link starts an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void phoneMailSmsMapsAndStoreLinks() throws Exception {
        MainActivity activity = main();
        AppWebViewClient client = client(activity);
        // A tel link starts an activity whose data is the same number, and a mailto link starts
        // one with ACTION_SENDTO.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "tel:+905551112233"));
        assertEquals(Uri.parse("tel:+905551112233"), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "mailto:info@example.com"));
        assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "sms:+905551112233"));
        // The sms and geo links are taken from the WebView (true), yet the test expects no further
        // started activity after them.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "geo:41.0,29.0"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        Screens.installBrowser();
        // After Screens.installBrowser, a video site link leaves the WebView and starts an
        // activity with the exact URL.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://www.youtube.com/watch?v=1"));
        assertEquals("https://www.youtube.com/watch?v=1", shadowOf(activity).getNextStartedActivity().getDataString());
        // a store link opens in the store app, or loads in the WebView when there is none
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "https://play.google.com/store/apps/details?id=x"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sharesGoToTheirAppsOrFallBack() throws Exception {
        MainActivity activity = main();
        AppWebViewClient client = client(activity);
        // Each share link becomes an intent aimed at a fixed package, with the text query
        // parameter carried in EXTRA_TEXT: text=merhaba gives "merhaba".
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "whatsapp://send?text=merhaba"));
        Intent whatsapp = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals("merhaba", whatsapp.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://twitter.com/intent/tweet?text=selam"));
        Intent twitter = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.twitter.android", twitter.getPackage());
        assertEquals("selam", twitter.getStringExtra(Intent.EXTRA_TEXT));

        // without the apps: the share page or link opens in a browser, a Facebook link is dropped
        Screens.installBrowser();
        // checkActivities(true) makes Robolectric refuse an intent that no installed activity
        // handles, so the package-bound intents fail, and the code falls back to a plain intent
        // with the URL and no package.
        shadowOf(activity.getApplication()).checkActivities(true);
        String[] fallBack = {"http://www.facebook.com/sharer/sharer.php?u=x", "https://pinterest.com/pin/create/bookmarklet/?&url=x",
                "https://www.instagram.com/hesap"};
        for (String url : fallBack) {
            assertTrue(client.shouldOverrideUrlLoading(activity.webView, url));
            Intent browser = shadowOf(activity).getNextStartedActivity();
            assertEquals(url, browser.getDataString());
            assertNull(browser.getPackage());
        }
        // A non-share link on the same host is taken from the WebView and starts nothing.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://www.facebook.com/sayfa"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void otherHostsOpenOutsideWhileOwnAndPaymentHostsStay() {
        MainActivity activity = main();
        AppWebViewClient client = client(activity);
        // A link to a host other than the app's own opens outside with its URL unchanged.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://www.other.org/sayfa"));
        assertEquals("https://www.other.org/sayfa", shadowOf(activity).getNextStartedActivity().getDataString());
        // a link without a host goes to its app, and is dropped when no app opens it
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "bitcoin:adres"));
        assertEquals("bitcoin:adres", shadowOf(activity).getNextStartedActivity().getDataString());
        // With no app able to take the scheme, the same link still returns true, and the final
        // assertion shows that nothing was recorded as started.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "bitcoin:adres"));
        // The app's own host and the two payment hosts stay in the WebView; the URL labels a
        // failed assertion.
        for (String url : new String[]{"https://www.example.com/sayfa", "https://3dsecure.bank.com.tr/odeme",
                "https://sanalpos.garanti.com.tr/"}) {
            assertFalse(url, client.shouldOverrideUrlLoading(activity.webView, url));
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sslErrorIsShownOnMenuOneAndAlwaysCancelled() {
        MainActivity activity = main();
        SslErrorHandler shown = Shadow.newInstanceOf(SslErrorHandler.class);
        // With the activity's starting menu index, the error shows a dialog whose positive button
        // is hidden, so the negative button is the only choice.
        client(activity).onReceivedSslError(activity.webView, shown, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper lets the posted click handling run before the handler is checked:
        // it must be cancelled and must never proceed.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowSslErrorHandler shadow = Shadow.extract(shown);
        assertFalse(shadow.wasProceedCalled());
        assertTrue(shadow.wasCancelCalled());

        ShadowAlertDialog.reset();
        // On any other menu, here 2, the error is cancelled at once and no dialog appears.
        activity.currentMenuIndex = 2;
        SslErrorHandler handler = Shadow.newInstanceOf(SslErrorHandler.class);
        client(activity).onReceivedSslError(activity.webView, handler, null);
        assertTrue(((ShadowSslErrorHandler) Shadow.extract(handler)).wasCancelCalled());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backGoesBackThenExitsOnASecondPressWithinTwoSeconds() {
        MainActivity activity = main();
        // With history, back goes back in the WebView.
        shadowOf(activity.webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());

        shadowOf(activity.webView).setCanGoBack(false);
        // Without history, the first press shows exitText. After the two-second window has passed,
        // the next press counts as a first press again and does not finish, while a press right
        // after that one finishes.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exitText), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileUploadAnswersWithThePickedFileThePhotoOrNothing() {
        MainActivity activity = main();
        // Creates the public pictures directory so that createImageFile can make the camera file.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        List<Uri[]> answers = new ArrayList<>();
        // Collects each answer in order, so that all rounds can be checked at the end.
        ValueCallback<Uri[]> callback = answers::add;

        chrome(activity).onShowFileChooser(activity.webView, callback, null);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The camera intent sits among the chooser's initial intents, and its output path equals
        // the path of cameraImagePath.
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(Uri.parse(activity.cameraImagePath).getPath(), ((Uri) camera.getParcelableExtra("output")).getPath());
        // Round one: a result with data answers with that URI.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://belgeler/1")));

        chrome(activity).onShowFileChooser(activity.webView, callback, null);
        String photo = activity.cameraImagePath;
        // Round two: an OK result without data answers with the camera path saved by that round's
        // chooser.
        activity.onActivityResult(1, Activity.RESULT_OK, null);

        chrome(activity).onShowFileChooser(activity.webView, callback, null);
        // Round three: a second chooser before any result answers the first with null, then the
        // cancelled result answers the second with null and clears filePathCallback.
        chrome(activity).onShowFileChooser(activity.webView, callback, null);
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);

        assertArrayEquals(new Uri[]{Uri.parse("content://belgeler/1")}, answers.get(0));
        assertArrayEquals(new Uri[]{Uri.parse(photo)}, answers.get(1));
        assertNull(answers.get(2));
        assertNull(answers.get(3));
        assertNull(activity.filePathCallback);
    }

    @Test
    public void fullScreenVideoShowsOverTheScreenAndHidingRestoresIt() {
        MainActivity activity = main();
        // Portrait is set first so the test can see that hiding restores it after the forced
        // landscape.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View video = new View(activity);
        boolean[] hidden = {false};

        // Showing the video attaches it to the decor view, keeps it as placeholderView and forces
        // sensor landscape.
        chrome(activity).onShowCustomView(video, () -> hidden[0] = true);
        assertSame(video, activity.placeholderView);
        assertSame(activity.getWindow().getDecorView(), video.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());

        // Hiding detaches the view, clears both fields, restores portrait and runs the page's
        // callback.
        chrome(activity).onHideCustomView();
        assertNull(video.getParent());
        assertNull(activity.placeholderView);
        assertNull(activity.customViewCallback);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue(hidden[0]);
    }
}
