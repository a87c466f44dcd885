/*
 * Runs the app screen by screen. It starts StandInServer's settings and licence servers, then
 * fetches the Application, whose creation the lazy-application setting defers until that call.
 * From the launch intent it builds the launcher activity and then keeps building whatever activity
 * each one starts. When a screen starts nothing within the wait, show prints its WebView URL,
 * visible view tree and any open dialog, and draws them into target/screen.png with native
 * graphics.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/**
 * Starts the app in Robolectric the way Android does: the stand-in servers that the settings point at,
 * then the Application from the manifest, the launcher activity and, after the splash, the activity it
 * starts. Prints what the screen holds and writes it to target/screen.png.
 * Run: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStart {

    @Test
    public void start() throws Exception {
        String strings = "src/main/res/values/strings.xml";
        // The URLs are read straight from strings.xml rather than through resources because the
        // Application must not exist yet: the servers have to be up before it starts.
        HttpServer settings = StandInServer.settings(setting(strings, "apiURL"), Paths.get("stubs/standin/settings.json"));
        HttpServer license = StandInServer.license(setting(strings, "licenseURL"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            while (intent != null) {
                Activity activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                System.out.println("Activity: " + activity.getClass().getName());
                // Cleared so that the wait below only picks up an intent started by this activity.
                intent = null;
                // Up to 80 rounds of 50 ms, about four seconds, leave room for splash delays and
                // background requests.
                for (int i = 0; i < 80 && intent == null; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    intent = shadowOf(app).getNextStartedActivity();
                    Thread.sleep(50);
                }
                if (intent == null) {
                    show(activity);
                }
            }
        } finally {
            settings.stop(0);
            license.stop(0);
        }
    }

    private static String setting(String file, String name) throws Exception {
        // Parses the whole file on each call and returns the text of the string element whose name
        // attribute matches.
        return XPathFactory.newInstance().newXPath().evaluate("/resources/string[@name='" + name + "']",
                DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(file)));
    }

    private static void show(Activity activity) throws Exception {
        WebView webView = activity.findViewById(com.yapkazan.mobile.R.id.webView);
        if (webView != null) {
            System.out.println("WebView loads: " + shadowOf(webView).getLastLoadedUrl());
        }
        System.out.println("Visible views:");
        print(activity.findViewById(android.R.id.content), "  ");
        View decor = activity.getWindow().getDecorView();
        // An ARGB_8888 bitmap the size of the laid-out window. The decor view is drawn first so a
        // dialog can be painted over it.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        decor.draw(canvas);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf(dialog).getMessage());
            View dialogView = dialog.getWindow().getDecorView();
            // Centres the dialog: a 1080 by 1920 decor and a 900 by 600 dialog shift it by 90 and
            // 660.
            canvas.translate((decor.getWidth() - dialogView.getWidth()) / 2f, (decor.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        File png = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Only positive ids are looked up by name; NO_ID is -1.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        // Any TextView subclass, such as a Button, also prints its text.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
