/*
 * Exercises MainActivity's outside services under Robolectric. The update check is driven by
 * calling onPostExecute directly with store version strings. The licence check talks either to a
 * local server from StandInServer or to no server at all. The review request is inspected through
 * the activity's reviewManager, and the analytics event is read back from the log. Servers are
 * stopped in finally so that a failed assertion still releases their port.
 */
package net.dorronex.webviewapp;

import static net.dorronex.webviewapp.Screens.idleUntil;
import static net.dorronex.webviewapp.Screens.main;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.yapkazan.mobile.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/** The update check, the licence check, the in-app review and the analytics event. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * True when any log line under the tag contains the text. Lines logged earlier in the same
     * test count as well.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void newerStoreVersionAsksToUpdateAndOpensTheStore() throws Exception {
        MainActivity activity = main();
        // UpdateChecker is an inner class, so it needs the activity instance. onPostExecute is
        // called directly instead of running the task.
        MainActivity.UpdateChecker checker = activity.new UpdateChecker();
        checker.onPostExecute("1.1");
        checker.onPostExecute("Varies with device");
        // Neither "1.1" nor the non-numeric "Varies with device" may raise a dialog; "1.2" must.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        checker.onPostExecute("1.2");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.updateText), shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.yapkazan.mobile", shadowOf(activity).getNextStartedActivity().getDataString());

        Screens.installBrowser();
        // With checks on, an intent that no installed activity handles cannot start. Only the
        // browser's http and https filter exists, so the expected start becomes the store's web
        // address.
        shadowOf(activity.getApplication()).checkActivities(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=com.yapkazan.mobile",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void refusedLicenceClosesTheApp() throws Exception {
        HttpServer server = StandInServer.license(RuntimeEnvironment.getApplication().getString(R.string.licenseURL));
        try {
            MainActivity activity = main();
            // The licence request runs off the main thread, so the dialog only appears after the
            // looper has been run.
            idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertFalse(shadowOf(dialog).isCancelable());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void failedLicenceRequestLeavesTheAppOpen() throws Exception {
        // No server is started here, so the request to the licence URL fails and only a log line
        // under "Lisans" is expected.
        MainActivity activity = main();
        idleUntil(() -> logged("Lisans", "Lisans kontrol edilemedi"));
        assertFalse(activity.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** MainActivity asks for a review at five starts in six: starts it until it has. */
    private static MainActivity mainWithReview() {
        MainActivity activity = main();
        // If a start skips the review one time in six, all 30 tries skipping has odds of 6^-30,
        // about 4.5e-24.
        for (int i = 0; i < 30 && activity.reviewManager == null; i++) {
            activity = main();
        }
        assertNotNull(activity.reviewManager);
        return activity;
    }

    @Test
    public void reviewFailsWithoutThePlayStoreAndLaunchesWithIt() {
        MainActivity activity = mainWithReview();
        assertNull(activity.reviewManager.a.a);
        // Idling runs the callbacks posted for the failed request. The test only checks that
        // something was logged under "Review".
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowLog.getLogsForTag("Review").isEmpty());

        PackageInfo playStore = new PackageInfo();
        // A PackageInfo named com.android.vending makes the Play Store count as installed. A new
        // activity is then built so that its start runs with the package present.
        playStore.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).installPackage(playStore);
        activity = mainWithReview();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.reviewManager.a.a.k.get());
        assertTrue(activity.reviewManager.a.a.e.isEmpty());
        assertTrue(logged("PlayCore", "launchReviewFlow(com.yapkazan.mobile)"));
    }

    @Test
    public void startLogsTheSelectContentEvent() {
        main();
        // Only the last "FA" line is compared, so other lines logged under that tag earlier in the
        // start do not matter.
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FA");
        assertEquals("Logging event: select_content { content_type=Haber item_id=0 item_name=Haber }",
                events.get(events.size() - 1).msg);
    }
}
