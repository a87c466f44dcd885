/*
 * Hosts the app's single WebView screen. onCreate picks a premium or standard layout from string
 * resources and may start an in-app review request. It also sends a license JSON request, runs an
 * optional Play Store version check, works out the start URL from resources and launch extras,
 * then configures and loads the WebView. After that, onClick handles reloads and menu navigation,
 * and onBackPressed walks WebView history before a double-press exit. onActivityResult hands a
 * picked or captured file back to the pending WebView chooser callback. Most state lives in public
 * fields, and the listeners built in onCreate are given this activity.
 */
package net.dorronex.webviewapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import callbacks.AppWebChromeClient;
import callbacks.LicenseErrorListener;
import callbacks.LicenseResponseListener;
import callbacks.NavigationItemListener;
import callbacks.RefreshListener;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yapkazan.mobile.R;

import e.e_2;

import g4.j_2;
import g4.l_2;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Collector;
import org.jsoup.select.Evaluator;

import k5.f_2;
import k5.g_2;
import k5.i_2;

import l5.h;
import l5.k_2;
import l5.q_2;

import review.ReviewFlowListener;

import x3.m2_2;
import x3.z1_2;

public class MainActivity extends e_2 implements View.OnClickListener {

    public int savedSystemUiVisibility;
    public int savedOrientation;
    public WebView webView;
    public ConstraintLayout noConnectionLayout;
    public CardView loadingIndicator;
    public TextView loadingBackground;
    public LinearLayout webViewLayout;
    public LinearLayout menuLayout1;
    public LinearLayout menuLayout2;
    public LinearLayout menuLayout3;
    public LinearLayout menuLayout4;
    public LinearLayout menuLayout5;
    public int currentMenuIndex = 1;
    public View placeholderView;
    public LinearLayout altMenuLayout;
    public int viewerLoadCount;
    public WebSettings webSettings;
    public SwipeRefreshLayout swipeRefreshLayout;
    public BottomNavigationView bottomNavigationView;
    /**
     * jsonHost and jsonUrl hold the hostURL and webURL extras from the launching intent, while
     * hostUrl and webUrl are the values actually used once onCreate has applied its precedence
     * rules.
     */
    public String jsonHost, jsonUrl, hostUrl, webUrl, notifyUrl;
    public FirebaseAnalytics analytics;
    public f_2 reviewManager;

    public WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Pending file-chooser state: onActivityResult delivers a value to filePathCallback for
     * request code 1 and then clears it, and cameraImagePath is the fallback result when the
     * returned intent carries no data.
     */
    public String cameraImagePath;
    public ValueCallback<Uri[]> filePathCallback;
    public static final int defaultValue = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //METOD: UIBottomMenu visibility
        setContentView(
                !TextUtils.isEmpty(getString(R.string.bottomBarPremium)) ? R.layout.activity_webview_premium :
                        R.layout.activity_webview_standart
        );

        // nextInt(6) + 1 yields 1 to 6, so the review request below runs whenever the roll is
        // anything but 2, about five launches in six.
        Random r = new Random();
        int randomWithMinAndMax = r.nextInt(6) + 1;
        System.out.println("@@@@@@@@@@@@@@@@@@@@@ : " + randomWithMinAndMax);
        if (randomWithMinAndMax != 2) {
            // Request the in-app review flow
            Context applicationContext = getApplicationContext();
            // Falls back to the activity itself when no application context is returned.
            Context context = applicationContext == null ? this : applicationContext;
            reviewManager = new f_2(new i_2(context));
            i_2 reviewClient = reviewManager.a;
            h logger = i_2.c;
            logger.b("requestInAppReview (%s)", reviewClient.b);
            g4.i_2 request;
            // Two ways to get a request: when reviewClient.a is null, the Play Store error is
            // logged (only if the PlayCore tag allows ERROR) and the request comes from l_2.d;
            // otherwise the task source is registered with the connection and a connect task is
            // posted.
            if (reviewClient.a == null) {
                if (Log.isLoggable("PlayCore", Log.ERROR)) {
                    Log.e("PlayCore",
                            h.c(logger.a, "Play Store app is either not installed or not the official version", new Object[0]));
                }
                request = l_2.d(new k5.a_2());
            } else {
                j_2 taskSource = new j_2<>();
                q_2 connection = reviewClient.a;
                g_2 reviewCallback = new g_2(reviewClient, taskSource, taskSource);
                // Both blocks hold connection.f, so the add to connection.e and the check on
                // connection.k cannot interleave with other holders of that lock; getAndIncrement
                // returns the old count, so the debug message appears on every call after the
                // first.
                synchronized (connection.f) {
                    connection.e.add(taskSource);
                    taskSource.a.b(new v2.f_2(connection, taskSource));
                }
                synchronized (connection.f) {
                    if (connection.k.getAndIncrement() > 0) {
                        h connectionLogger = connection.b;
                        if (Log.isLoggable("PlayCore", Log.DEBUG)) {
                            Log.d("PlayCore", h.c(connectionLogger.a, "Already connected to the service.", new Object[0]));
                        }
                    }
                }
                k_2 connectTask = new k_2(connection, taskSource, reviewCallback);
                // connectTask is posted through connection.a(), and the request kept is
                // taskSource.a, the same object the callback above was attached to.
                connection.a().post(connectTask);
                request = taskSource.a;
            }
            // Both branches end here, so ReviewFlowListener is attached whichever request was
            // built.
            request.b(new ReviewFlowListener(this));
        }

        // licenseURL, licenseName and the .json suffix are joined with no separator added; a new
        // Volley queue is created just for this request, and its result goes to the license
        // listeners.
        String url = getString(R.string.licenseURL) + getString(R.string.licenseName) + ".json";
        JsonObjectRequest figJsonObjRequest = new JsonObjectRequest(url,
                new LicenseResponseListener(this), new LicenseErrorListener());
        Volley.newRequestQueue(this).add(figJsonObjRequest);

        //Update Checker
        if (!TextUtils.isEmpty(getString(R.string.updateChecker))) {
            // Runs only when the updateChecker resource is non-empty; the page is fetched in the
            // background and any dialog is shown back on the UI thread.
            UpdateChecker updateChecker = new UpdateChecker();
            updateChecker.execute();
        }
        Bundle bundle = this.getIntent().getExtras();
        webUrl = getString(R.string.webURL);
        hostUrl = getString(R.string.hostURL);
        // For API
        if (bundle != null) {
            jsonHost = bundle.getString("hostURL");
            jsonUrl = bundle.getString("webURL");
            notifyUrl = bundle.getString("notifyUrl");
            // These overrides only apply when extras exist. API values replace the resource URLs
            // only when apiURL is set and the extra is non-empty, and a non-empty notifyUrl then
            // overrides webUrl regardless. For example, extras webURL=A and notifyUrl=B load B.
            if (!TextUtils.isEmpty(getString(R.string.apiURL))) {
                if (!TextUtils.isEmpty(jsonUrl)) webUrl = jsonUrl;
                if (!TextUtils.isEmpty(jsonHost)) hostUrl = jsonHost;
            }
            // For INTENT
            if (!TextUtils.isEmpty(notifyUrl)) {
                webUrl = notifyUrl;
            }
        }

        webViewLayout = findViewById(R.id.webView_Layout);
        swipeRefreshLayout = findViewById(R.id.swiperefresh);
        webView = findViewById(R.id.webView);
        loadingBackground = findViewById(R.id.loadingBackground);
        loadingIndicator = findViewById(R.id.loadingIndicator);
        noConnectionLayout = findViewById(R.id.no_connection_layout);
        // CHECK CONNECTION AGAIN
        Button refreshPage = findViewById(R.id.refreshPage);
        refreshPage.setOnClickListener(this);
        // Tests the same bottomBarPremium resource as the setContentView call above, so each
        // branch looks up the views of the layout that was actually inflated.
        if (!TextUtils.isEmpty(getString(R.string.bottomBarPremium))) {
            //PREMIUM
            bottomNavigationView = findViewById(R.id.bottomNavigationView);
            bottomNavigationView.setBackgroundResource(0);
            FloatingActionButton fab_refresh = findViewById(R.id.fab);
            fab_refresh.setOnClickListener(this);
            // The first item is selected before the listener is attached, so this selection does
            // not trigger navigation.
            bottomNavigationView.setSelectedItemId(R.id.m1);
            bottomNavigationView.setOnNavigationItemSelectedListener(
                    new NavigationItemListener(this)
            );
        } else {
            //STANDART
            // Alternative Menu
            altMenuLayout = findViewById(R.id.altmenu);
            menuLayout1 = findViewById(R.id.menu1);
            menuLayout2 = findViewById(R.id.menu2);
            menuLayout3 = findViewById(R.id.menu3);
            menuLayout4 = findViewById(R.id.menu4);
            menuLayout5 = findViewById(R.id.menu5);

            // A non-empty bottomBarStandart shows the five-item menu and routes its clicks to
            // onClick; otherwise the menu is hidden and its items get no listener.
            if (!TextUtils.isEmpty(getString(R.string.bottomBarStandart))) {
                altMenuLayout.setVisibility(View.VISIBLE);
                menuLayout1.setOnClickListener(this);
                menuLayout2.setOnClickListener(this);
                menuLayout3.setOnClickListener(this);
                menuLayout4.setOnClickListener(this);
                menuLayout5.setOnClickListener(this);
            } else {
                altMenuLayout.setVisibility(View.GONE);
            }
        }


        webView.requestFocus();
        // Replaced by AppWebChromeClient further down; a WebView keeps only the most recently set
        // chrome client.
        webView.setWebChromeClient(new WebChromeClient());

        // All settings are applied before the first loadUrl, so the initial page already loads
        // with them.
        webSettings = webView.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webSettings.setUseWideViewPort(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDatabaseEnabled(true);
        CookieManager cookieManager = CookieManager.getInstance();
        // Third-party cookies are enabled per WebView, so this applies to webView alone.
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        //Agent
        if (!TextUtils.isEmpty(getString(R.string.userAgent))) {
            webSettings.setUserAgentString(getString(R.string.userAgent));
        }


        // Without a non-empty swipeRefresh resource, no refresh listener is attached.
        if (!TextUtils.isEmpty(getString(R.string.swipeRefresh))) {
            swipeRefreshLayout.setOnRefreshListener(
                    new RefreshListener(this)
            );
        }


        // Initialize the WebViewClient for the app
        webView.setWebViewClient(new AppWebViewClient(this));
        webView.setWebChromeClient(new AppWebChromeClient(this));
        // Load a webpage
        webView.loadUrl(webUrl);


        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);

        // Fixed item id, name and content type values for the event sent through analytics.a
        // below.
        Bundle bundle_item = new Bundle();
        bundle_item.putString(FirebaseAnalytics.Param.ITEM_ID, "0");
        bundle_item.putString(FirebaseAnalytics.Param.ITEM_NAME, "Haber");
        bundle_item.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Haber");
        // Log the select_content event
        m2_2 measurement = analytics.a;
        measurement.b(new z1_2(measurement, null, "select_content", bundle_item, false));

    }

    @Override
    public void onClick(View v) {
        // One handler serves the refresh button, the premium FAB and the five standard menu items;
        // any other id falls through with no action.
        switch (v.getId()) {
            case R.id.refreshPage:
                // The page is reloaded before connectivity is checked, so a reload is attempted
                // even while offline; the layouts then swap to the no-connection view or back.
                webView.reload();
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    webViewLayout.setVisibility(View.GONE);
                    noConnectionLayout.setVisibility(View.VISIBLE);
                } else {
                    // Layouts are restored only when the WebView was hidden, so a refresh while
                    // online leaves visibility untouched.
                    if (webViewLayout.getVisibility() == View.GONE) {
                        webViewLayout.setVisibility(View.VISIBLE);
                        noConnectionLayout.setVisibility(View.GONE);
                    }
                }

                break;
            //PREMIUM
            case R.id.fab:
                // Goes to the webURL resource, not to a URL that came from the API or a
                // notification.
                webView.loadUrl(getString(R.string.webURL));
                break;

            //STANDART
            case R.id.menu1:
                webView.loadUrl(getString(R.string.menu1URL));
                break;
            case R.id.menu2:
                webView.loadUrl(getString(R.string.menu2URL));
                break;
            case R.id.menu3:
                webView.loadUrl(getString(R.string.menu3URL));
                break;
            case R.id.menu4:
                webView.loadUrl(getString(R.string.menu4URL));
                break;
            case R.id.menu5:
                webView.loadUrl(getString(R.string.menu5URL));
                break;

        }

    }


    /**
     * Reads the Play Store page on a background thread and offers an update on the UI thread;
     * packageName and currentVersion are fixed strings here rather than read from the installed
     * package.
     */
    public final class UpdateChecker extends AsyncTask<Void, Void, String> {
        public String packageName = "com.yapkazan.mobile";

        public MainActivity activity = MainActivity.this;

        public String currentVersion = "1.1";

        @Override
        public final String doInBackground(Void... params) {
            String newVersion = null;
            // hl=en requests the English page, which the Current Version text search below depends
            // on.
            String request_url = "https://play.google.com/store/apps/details?id=" + packageName + "&hl=en";
            try {
                Connection baglantı = Jsoup.connect(request_url);
                // 30000 ms, i.e. 30 seconds; timeout and headers are set on the request before
                // get() sends it.
                baglantı.request().timeout(30000);
                baglantı.request().header("User-Agent", "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                baglantı.request().header("Referer","http://www.google.com");
                Document belge = baglantı.get();
                // Every sibling's text overwrites newVersion, so the result is the last sibling of
                // the last element whose own text contains Current Version; with no match it stays
                // null.
                for (Element sayaç : Collector.collect(new Evaluator.ContainsOwnText("Current Version"), belge)) {
                    for (Element pivot : sayaç.siblingElements()) {
                        newVersion = pivot.text();
                    }
                }

            } catch (IOException e) {
                // On a network or parse failure the trace is printed and null is returned, which
                // onPostExecute treats as no update.
                e.printStackTrace();
            }
            return newVersion;
        }

        @Override
        public final void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            // The pattern accepts one or two numeric parts such as 2 or 1.5; 1.2.3 or any text
            // fails, and no dialog is shown.
            if (onlineVersion != null && onlineVersion.matches("\\d+(\\.\\d+)?")) {
                // Compared as floats: an online 1.2 gives 1.1 < 1.2 and opens the dialog, while an
                // online 1.1 or 1.0 shows nothing.
                if (Float.valueOf(currentVersion) < Float.valueOf(onlineVersion)) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
                    // Not cancelable, so the dialog closes only through one of its two buttons.
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setTitle(getString(R.string.updateTitle));
                    alertDialogBuilder.setMessage(getString(R.string.updateText));
                    alertDialogBuilder.setPositiveButton(getString(R.string.updateOK), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Tries the market: scheme first, in its own task and kept out of
                            // history by the flags. If no app handles it,
                            // ActivityNotFoundException falls back to the Play Store web page.
                            Uri uri = Uri.parse("market://details?id=" + packageName);
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            try {
                                startActivity(goToMarket);
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                            }
                        }
                    });
                    alertDialogBuilder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            }
            // Logs both versions whether or not a dialog was shown, including null when the fetch
            // failed.
            Log.d("Güncelleme", "Yüklü Sürüm : " + currentVersion
                    + " Market Sürümü : " + onlineVersion);
        }
    }

    /**
     * Static helper that takes the activity explicitly: a non-empty loadingIndicator resource
     * shows both the card and its background, and an empty one hides both.
     */
    public static void updateLoadingIndicator(MainActivity activity) {
        if (!TextUtils.isEmpty(activity.getString(R.string.loadingIndicator))) {
            activity.loadingIndicator.setVisibility(View.VISIBLE);
            activity.loadingBackground.setVisibility(View.VISIBLE);
        } else {
            activity.loadingBackground.setVisibility(View.GONE);
            activity.loadingIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the VM policy with one from an empty builder before creating the file. The name is
     * JPEG_ plus a yyyyMMdd_HHmmss timestamp and an underscore. createTempFile then appends its
     * own unique part and .jpg, placing the file in the public Pictures directory.
     */
    public static File createImageFile(MainActivity activity) throws IOException {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        return imageFile;
    }


    /**
     * Set by the first back press at the root of WebView history and cleared 2000 ms later; a
     * second press while it is set closes the activity.
     */
    public boolean exitPending = false;

    @Override
    public final void onBackPressed() {
        // History comes first: back steps through pages until the WebView has none, and only then
        // does the exit logic run.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if (exitPending) {
                super.onBackPressed();
            } else {
                exitPending = true;
                Toast.makeText(this, getString(R.string.exitText), Toast.LENGTH_SHORT).show();

                // The Handler is built on the calling UI thread, so the reset runs there after 2
                // seconds. For example, presses at 0 s and 1.5 s exit, while presses at 0 s and
                // 2.5 s only show the toast twice.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 2000);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 1 with a pending callback is handled here; everything else goes to the
        // superclass.
        if (requestCode != 1 || filePathCallback == null) {
            super.onActivityResult(requestCode, resultCode, intent);
            return;
        }
        // results stays null unless the result is RESULT_OK with a usable URI, so a cancel or
        // empty pick reports null.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            // With no data string, the camera path is used, as after a capture that returns no
            // data; if that path is null too, results stays null.
            if (intent == null || intent.getDataString() == null) {
                if (cameraImagePath != null) {
                    // If there is not data, then we may have taken a photo
                    results = new Uri[]{Uri.parse(cameraImagePath)};
                }
            } else {
                String dataString = intent.getDataString();
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }

        // The callback receives exactly one value and is then cleared, so a later request-code-1
        // result with no new chooser goes to the superclass instead.
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }

    public static final class NetworkUtils {
        /**
         * Returns true only when there is an active network that is both available and connected;
         * no active network gives false.
         */
        public static boolean isNetworkAvailable(Context context) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
                    && cm.getActiveNetworkInfo().isConnected();
        }
    }


}
