/*
 * Helpers for the Robolectric tests. They build activities through Robolectric's full setup
 * lifecycle and read the URL a WebView last loaded. They also keep running the main looper while
 * background threads finish, so that results those threads post are handled before the tests
 * assert. throughSplash chains these steps: it takes the intent the splash leaves on the
 * application's started-activity queue and builds MainActivity from it. installBrowser gives the
 * package manager a handler for web links.
 */
package net.dorronex.webviewapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Runs the app's screens as Android joins them, waiting for their background work. */
final class Screens {

    private Screens() {
    }

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static String loadedUrl(MainActivity activity) {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    /** Runs the main looper until done holds, for five seconds at most. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 250 rounds with a 20 ms sleep make up the five seconds. Time spent idling comes on top,
        // so the real wait can be longer.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    static Intent nextStarted() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda keeps it in the
        // one-element array. The array also lets the lambda write a result, since captured locals
        // must be effectively final.
        idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Starts the splash with the intent and then the MainActivity that it starts. */
    static MainActivity throughSplash(Intent intent) throws InterruptedException {
        Robolectric.buildActivity(SplashScreen.class, intent).setup();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /** Installs an app that opens web links. */
    static void installBrowser() throws Exception {
        // The component is only a name. Registering it with a VIEW filter for http and https lets
        // such intents resolve even when activity checks are turned on.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        filter.addDataScheme("http");
        pm.addIntentFilterForActivity(browser, filter);
    }
}
