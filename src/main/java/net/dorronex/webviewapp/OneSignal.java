/*
 * Sets up the OneSignal SDK at process start and turns an opened notification into a SplashScreen
 * launch. onCreate initializes k3_2 with this context and the app id resource. It then assigns
 * NotificationHandler.INSTANCE to k3_2.n and an anonymous handler to k3_2.o_2. The class also
 * implements the same handler interface in a. Both handlers copy notification data into intent
 * extras typed text/plain, which SplashScreen.handleIntent reads as the URL to open.
 */
package net.dorronex.webviewapp;

import android.app.Application;
import android.content.Intent;

import callbacks.NotificationHandler;

import com.onesignal.g2_2;
import com.onesignal.k3_2;
import com.onesignal.x1_2;
import com.yapkazan.mobile.R;

import org.json.JSONException;
import org.json.JSONObject;

public class OneSignal extends Application implements k3_2.s_2 {
    public static final int defaultValue = 0;

    @Override
    public final void onCreate() {
        super.onCreate();

        // Execute
        k3_2.B(this);

        // Set your OneSignal App ID once on app start
        k3_2.T(getString(R.string.onesignal_appid));

        k3_2.n = NotificationHandler.INSTANCE;

        //NOTIFICATION HANDLERS
        final k3_2.s_2 notificationOpenedHandler = new k3_2.s_2() {
            @Override
            public final void a(g2_2 result) {
                // Launch desired activity when app gets opened by clicking on any notifications
                Intent intent = new Intent(OneSignal.this, SplashScreen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // Required when starting from Application
                x1_2 notification = result.c;
                // Get notification 'extra_data' if any
                JSONObject data = notification.i;
                if (data != null) {
                    try {
                        intent.putExtra(Intent.EXTRA_TEXT, data.getString("adres"));
                    } catch (JSONException e) {
                        // no address: the app opens at its start page
                    }
                    intent.setType("text/plain");
                }
                // A non-null notification.n overwrites EXTRA_TEXT, so n wins over adres; the title
                // and body travel as bildirim_baslik and bildirim_icerik.
                if (notification.n != null) { // information that full payload of onesignal
                    // Preparing Notification Data
                    String title = notification.g;
                    String intentMessage = notification.h;
                    intent.putExtra("bildirim_baslik", title);
                    intent.putExtra("bildirim_icerik", intentMessage);
                    intent.putExtra(Intent.EXTRA_TEXT, result.c.n);
                    intent.setType("text/plain");
                }
                startActivity(intent);
            }
        };
        k3_2.o_2 = notificationOpenedHandler;

        // Let the SDK act on the newly set handler when its flag is set
        if (k3_2.p) {
            k3_2.h();
        }

    }


    @Override
    public final void a(g2_2 result) {
        // Launch desired activity when app gets opened by clicking on any notifications
        Intent intent = new Intent(OneSignal.this, SplashScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // Required when starting from Application
        x1_2 notification = result.c;
        // Get notification 'extra_data' if any
        JSONObject data = notification.i;
        if (data != null) {
            try {
                // Unlike the anonymous handler, this puts adres into an extra named adres, which
                // SplashScreen.handleIntent does not read; only EXTRA_TEXT is used there.
                intent.putExtra("adres", data.getString("adres"));
            } catch (JSONException e) {
                // no address: the app opens at its start page
            }
            intent.setType("text/plain");
        }
        if (notification.n != null) { // information that full payload of onesignal
            // Preparing Notification Data
            String title = notification.g;
            String intentMessage = notification.h;
            intent.putExtra("bildirim_baslik", title);
            intent.putExtra("bildirim_icerik", intentMessage);
            intent.putExtra(Intent.EXTRA_TEXT, result.c.n);
            intent.setType("text/plain");
        }
        startActivity(intent);
    }

}
