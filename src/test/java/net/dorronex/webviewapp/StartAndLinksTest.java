/*
 * Drives the app from its entry points and checks the URL its WebView loaded once MainActivity is
 * reached through Screens.throughSplash. The entry points are the Application's start and the k3_2
 * push callbacks, the splash with its video and delay, settings from a local server or the
 * built-in strings, and share and link intents. Static fields of k3_2 keep their values between
 * calls, so a test sets o_2 itself before relying on it.
 */
package net.dorronex.webviewapp;

import static net.dorronex.webviewapp.Screens.loadedUrl;
import static net.dorronex.webviewapp.Screens.nextStarted;
import static net.dorronex.webviewapp.Screens.throughSplash;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import callbacks.NotificationHandler;

import com.onesignal.k3_2;
import com.onesignal.x1_2;
import com.sun.net.httpserver.HttpServer;
import com.yapkazan.mobile.R;

import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** App start, opened notifications, the splash, remote settings, shares and links. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLinksTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * This is the Application Robolectric created and started for the test; the first test calls
     * its onCreate a second time.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appStartSetsUpPushAndHandsOnWaitingOpens() {
        assertEquals(app.getString(R.string.onesignal_appid), k3_2.appId);
        assertSame(NotificationHandler.INSTANCE, k3_2.n);

        // With o_2 cleared, an open is expected to leave p set until onCreate runs again. That run
        // clears p and starts the splash with the address in EXTRA_TEXT.
        k3_2.o_2 = null;
        k3_2.opened(new x1_2("Başlık", "İçerik", null, "https://www.example.com/bekleyen"));
        assertTrue(k3_2.p);
        app.onCreate();
        assertFalse(k3_2.p);
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), splash.getComponent().getClassName());
        assertEquals("https://www.example.com/bekleyen", splash.getStringExtra(Intent.EXTRA_TEXT));

        // A received notification without an address is expected to post exactly one system
        // notification.
        k3_2.received(new x1_2("Başlık", "İçerik", null, null));
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }

    @Test
    public void openedNotificationUrlIsLoaded() throws Exception {
        // The address can come from the "adres" key of the JSON data or from the fourth argument,
        // and both must reach the WebView.
        k3_2.opened(new x1_2("B", "İ", new JSONObject().put("adres", "https://www.example.com/haber/1"), null));
        assertEquals("https://www.example.com/haber/1", loadedUrl(throughSplash(shadowOf(app).getNextStartedActivity())));

        k3_2.opened(new x1_2("B", "İ", null, "https://www.example.com/haber/2"));
        assertEquals("https://www.example.com/haber/2", loadedUrl(throughSplash(shadowOf(app).getNextStartedActivity())));

        // without an address the app opens at its start page
        k3_2.opened(new x1_2("B", "İ", new JSONObject(), null));
        assertNull(shadowOf(app).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void splashPlaysTheVideoThenStartsMainAfterSplashTime() throws Exception {
        // Taken before the splash is built, so the elapsed time covers the whole delay.
        long start = System.currentTimeMillis();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        VideoView video = splash.findViewById(R.id.videoView);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals("android.resource://com.yapkazan.mobile/" + R.raw.splash, shadowOf(video).getVideoURIString());
        // Right after setup nothing has been started yet; MainActivity comes only after the delay.
        assertNull(shadowOf(app).getNextStartedActivity());

        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // splashTime is read as milliseconds. It must stay under the five seconds nextStarted
        // waits, or that call times out first.
        assertTrue(System.currentTimeMillis() - start >= Integer.parseInt(app.getString(R.string.splashTime)));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void remoteSettingsAreUsedAndBuiltInOnesWhenTheServerIsDown() throws Exception {
        // TemporaryFolder deletes the file after the test.
        Path json = folder.newFile("settings.json").toPath();
        Files.writeString(json, "{\"hostURL\": \"example.org\", \"webURL\": \"https://www.example.org/\"}");
        // The server answers at the address in the apiURL string, and the hostURL and webURL from
        // this JSON must replace the built-in ones.
        HttpServer server = StandInServer.settings(app.getString(R.string.apiURL), json);
        try {
            MainActivity main = throughSplash(new Intent(app, SplashScreen.class));
            assertEquals("https://www.example.org/", loadedUrl(main));
            assertEquals("example.org", main.hostUrl);
        } finally {
            server.stop(0);
        }

        // After the server stops, the same path must fall back to the webURL and hostURL strings.
        MainActivity main = throughSplash(new Intent(app, SplashScreen.class));
        assertEquals(app.getString(R.string.webURL), loadedUrl(main));
        assertEquals(app.getString(R.string.hostURL), main.hostUrl);
    }

    @Test
    public void sharedTextAndViewLinksOpenInMain() throws Exception {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(app.getPackageName())
                .putExtra(Intent.EXTRA_TEXT, "https://www.example.com/paylasilan");
        // setPackage limits resolution to this app, so this checks that the manifest routes text
        // shares to SplashScreen.
        assertEquals(SplashScreen.class.getName(), app.getPackageManager().resolveActivity(share, 0).activityInfo.name);
        assertEquals("https://www.example.com/paylasilan", loadedUrl(throughSplash(share)));

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/baglanti"))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
        assertEquals(SplashScreen.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        assertEquals("https://www.example.com/baglanti", loadedUrl(throughSplash(link)));
    }
}
