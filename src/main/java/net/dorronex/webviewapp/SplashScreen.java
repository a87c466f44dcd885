/*
 * Launch screen that may play a bundled video and may send a GET to the apiURL resource, then
 * forwards to MainActivity after a delay. handleIntent decides whether a text/plain EXTRA_TEXT
 * from a notification becomes notifyUrl. startMainActivity sleeps on a background thread, then
 * builds the MainActivity intent from hostUrl, webUrl and notifyUrl. The request listeners are
 * given this activity, and these fields are read only when the delay ends.
 */
package net.dorronex.webviewapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import callbacks.ApiErrorListener;
import callbacks.ApiResponseListener;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.yapkazan.mobile.R;

import e.e_2;

public class SplashScreen extends e_2 {
    public String hostUrl, webUrl, notifyUrl;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);
        // The video is stretched to the full display size in pixels with no left margin, and
        // loaded from the raw splash resource through an android.resource URI built from the
        // package name.
        if (!TextUtils.isEmpty(getString(R.string.videoSplashScreen))) { //Evet ise
            final VideoView videoView = findViewById(R.id.videoView);
            videoView.setVisibility(View.VISIBLE);
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(videoView);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            layoutParams.width = dm.widthPixels;
            layoutParams.height = dm.heightPixels;
            layoutParams.leftMargin = 0;
            videoView.setLayoutParams(layoutParams);
            Uri playerUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.splash);
            videoView.setVideoURI(playerUri);
            videoView.requestFocus();
            videoView.start();
        }

        // No request is made when apiURL is empty; both the response and the error listener
        // receive this activity.
        if (!TextUtils.isEmpty(getString(R.string.apiURL))) {
            final String JSON_URL = getString(R.string.apiURL);
            final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, JSON_URL,
                    new ApiResponseListener(this), new ApiErrorListener(this));
            Volley.newRequestQueue(this).add(jsonObjReq);
        }
        handleIntent(getIntent());
    }

    public final void handleIntent(Intent intent) {
        // Get Notification Data
        if (intent != null) {
            String type = intent.getType();
            // Only a text/plain intent with non-empty EXTRA_TEXT sets notifyUrl, such as one built
            // by the OneSignal handler; any other intent leaves notifyUrl unset.
            if ("text/plain".equals(type) && !TextUtils.isEmpty(intent.getStringExtra(Intent.EXTRA_TEXT))) { // Text URL Get String Controller
                notifyUrl = intent.getStringExtra(Intent.EXTRA_TEXT);
                startMainActivity();
                return;
            }
        } else {
            startMainActivity();
        }
        startMainActivity();
    }

    /**
     * METHOD: Change Activity with Time
     * <p>
     * REFERENCE: hostUrl, webUrl
     */
    public final void startMainActivity() {
        // The launch intent's data URI is captured now and, if present, replaces notifyUrl when
        // the delay ends.
        final Uri data = getIntent().getData();
        Thread background = new Thread() {
            public void run() {
                try {
                    // splashTime is read as milliseconds, and the intent is built after the sleep,
                    // so hostUrl and webUrl carry whatever they hold by then, or null if nothing
                    // set them.
                    sleep(Integer.parseInt(getString(R.string.splashTime)));
                    Intent mainActivity = new Intent(getBaseContext(), MainActivity.class);
                    // URL extras are sent only when apiURL is set, which matches the condition
                    // MainActivity uses to accept them.
                    if (!getString(R.string.apiURL).isEmpty()) {
                        mainActivity.putExtra("hostURL", hostUrl);
                        mainActivity.putExtra("webURL", webUrl);
                    }
                    if (data != null) {
                        notifyUrl = data.toString();
                        mainActivity.putExtra("notifyUrl", notifyUrl);
                    } else if (!TextUtils.isEmpty(notifyUrl)) {
                        mainActivity.putExtra("notifyUrl", notifyUrl);
                    }
                    startActivity(mainActivity);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // finish runs in finally, so the splash closes even when the sleep is
                    // interrupted.
                    finish(); // destroy this activity
                }
            }
        };

        // start thread
        background.start();
    }
}
