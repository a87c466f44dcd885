/*
 * Routes every navigation in the app's WebView. Document links go once through an online viewer;
 * phone, mail, map, store, video and share links are handed to other apps through intents; foreign
 * hosts open outside the app; and the app's own host, plus a fixed list of host fragments, loads
 * in place. State is shared with MainActivity through its public fields: viewerLoadCount guards
 * the viewer wrapping, hostUrl decides what counts as foreign, and the loading and connection
 * layouts are toggled as pages start and finish. SSL errors are never proceeded; they are
 * cancelled either directly or through a dialog.
 */
package net.dorronex.webviewapp;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.yapkazan.mobile.R;

public final class AppWebViewClient extends WebViewClient {

    /**
     * Supplies the views, resources and shared fields that every callback reads or writes.
     */
    public final MainActivity activity;

    public AppWebViewClient(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);

        // if a loading indicator is configured, hide it
        if (!TextUtils.isEmpty(activity.getString(R.string.loadingIndicator))) {
            activity.loadingBackground.setVisibility(View.GONE);
            activity.loadingIndicator.setVisibility(View.GONE);
        }

        // Runs after every finished page, so third-party cookies are switched on for
        // activity.webView, not the view passed in, on each load.
        CookieManager.getInstance().setAcceptThirdPartyCookies(activity.webView, true);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {

        super.shouldOverrideUrlLoading(view, url);

        // inline images are left to the WebView
        if (url.contains("data:image/")) {
            // Checked first, so a data URI that also matches a later substring test, such as one
            // containing .pdf, is never routed away.
            return false;
        }

        // documents are shown once through the Google Docs viewer
        if (url.contains(".pdf") && (activity.viewerLoadCount == 0)) {
            // The whole target URL is percent-encoded as one query value, so its own ? and & stay
            // inside url= instead of becoming viewer parameters. The counter is then 1, so a
            // document link that follows directly falls through to the general rules below.
            view.loadUrl("http://docs.google.com/gview?embedded=true&url=" + Uri.encode(url));
            activity.viewerLoadCount++;
            MainActivity.updateLoadingIndicator(activity);
            return false;
        }
        else if (url.contains(".docx") && (activity.viewerLoadCount == 0)) {
            // Same wrapping as for PDFs; the three document branches differ only in the extension
            // they test for.
            view.loadUrl("http://docs.google.com/gview?embedded=true&url=" + Uri.encode(url));
            activity.viewerLoadCount++;
            MainActivity.updateLoadingIndicator(activity);
            return false;
        }
        else if (url.contains(".pptx") && (activity.viewerLoadCount == 0)) {
            view.loadUrl("http://docs.google.com/gview?embedded=true&url=" + Uri.encode(url));
            activity.viewerLoadCount++;
            MainActivity.updateLoadingIndicator(activity);
            return false;
        }
        else
        {

            Log.e("Hata : ", "URL : " + url + " Host : " + activity.hostUrl);

            String host = activity.hostUrl;
            Log.e("Hata - Uzantılar : ", "URL : "+ url + " Host : "+ host);
            // True tells the WebView not to load the URL; only the store fallback and the final
            // branch set it to false.
            boolean handled = true;
            Uri uri = Uri.parse(url);
            // Branches are tested in order and the first match wins: a sharer link containing
            // facebook is caught before the generic facebook.com branch, and a maps host before
            // the youtube substring test.
            if (url.startsWith("tel:")) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            } else if (url.startsWith("sms:")) {
                // sms links are neither opened nor loaded
            } else if (url.startsWith("mailto:")) {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            } else if (url.startsWith("geo:") || "maps.google.com".equals(uri.getHost())) {
                // Only the directions prefix is rewritten; other maps URLs keep their https form.
                // The intent is bound to the package set below and starts only if that package
                // resolves it; otherwise nothing opens, but the link is still consumed.
                final String geoUrl = url.replace("https://maps.google.com/maps?daddr=", "geo:");
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(geoUrl));
                intent.setPackage("com.google.android.apps.maps");
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                }
            } else if (url.contains("youtube")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                }
            } else if ("play.google.com".equals(uri.getHost())) {
                // Swaps the scheme, host and store/apps/ path for the market: scheme and keeps the
                // rest, so a details?id= page becomes a market details link. When no app handles
                // it, handled becomes false and the WebView loads the web page instead.
                String newUrl = url.replaceFirst("^https?://play\\.google\\.com/store/apps/", "market://");
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(newUrl));
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                } else {
                    handled = false;
                }
            }
            else if (url.startsWith("whatsapp")) {
                final Intent intent = new Intent(Intent.ACTION_SEND);

                // Strips the send prefix so only the message text goes into EXTRA_TEXT. If the
                // target package is missing, a toast is shown and the link is still consumed.
                String newUrl = url.replace("whatsapp://send?text=", "");

                intent.setType("text/plain");

                intent.setPackage("com.whatsapp");
                intent.putExtra(Intent.EXTRA_TEXT, newUrl);

                try {
                    activity.startActivity(intent);
                }catch (ActivityNotFoundException e)
                {
                    Toast.makeText(activity,"Cihazınızda Whatsapp Uygulaması Tespit Edilemedi.",Toast.LENGTH_LONG).show();
                }

            }
            else if (url.contains("facebook") && url.contains("/sharer/")) {

                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);

                i.setPackage("com.facebook.katana");

                String facebookUrl = "http://www.facebook.com/sharer/sharer.php?u=";
                // Only this exact http sharer prefix is removed; an https sharer link keeps its
                // full URL as the share text. If the app is missing, the link opens through a
                // browser intent.
                String shareText = url.replace(facebookUrl,"");

                i.setType("text/plain");

                i.putExtra(Intent.EXTRA_TEXT, shareText);

                try {
                    activity.startActivity(i);
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(activity,"Cihazınızda Facebook Uygulaması Tespit Edilemedi.",Toast.LENGTH_SHORT).show();
                    final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(browserIntent);
                }
            }
            else if (url.contains("twitter") && url.contains("/intent/")){
                final Intent i = new Intent();

                i.setAction(Intent.ACTION_SEND);

                i.setPackage("com.twitter.android");

                String twitterUrl = "https://twitter.com/intent/tweet?text=";
                // Same share pattern: the tweet prefix is stripped only on an exact match, and a
                // missing app falls back to a browser view.
                String shareText = url.replace(twitterUrl,"");

                i.setType("text/plain");

                i.putExtra(Intent.EXTRA_TEXT, shareText);

                try {
                    activity.startActivity(i);
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(activity,"Cihazınızda Twitter Uygulaması Tespit Edilemedi.",Toast.LENGTH_SHORT).show();
                    final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(browserIntent);
                }
            }
            else if (url.contains("instagram.com")) {

                // Viewing is bound to the app's package first; the catch retries the same URI
                // without a package, so any browser can open it.
                final Uri uriUrl = Uri.parse(url);
                final Intent appIntent = new Intent(Intent.ACTION_VIEW, uriUrl);
                appIntent.setPackage("com.instagram.android");
                try {
                    activity.startActivity(appIntent);
                } catch (ActivityNotFoundException e) {
                    final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(browserIntent);
                }
            }
            else if (url.contains("facebook.com")) {
                Log.e("@@@","asdasdasd");
                final Uri uriUrl = Uri.parse(url);
                Log.e("@@@",String.valueOf(uriUrl));

                final Intent appIntent = new Intent(Intent.ACTION_VIEW, uriUrl);
                appIntent.setPackage("com.facebook.katana");
                try {
                    activity.startActivity(appIntent);
                } catch (ActivityNotFoundException e) {
                    // no Facebook app installed; the link is dropped
                }
            }
            else if (url.contains("pinterest") && url.contains("/pin/create/")) {
                final Intent i = new Intent();

                i.setAction(Intent.ACTION_SEND);

                i.setPackage("com.pinterest");

                String pinterestUrl = "https://pinterest.com/pin/create/bookmarklet/?&url=";
                // Again only an exact bookmarklet prefix is stripped before sharing, with the same
                // browser fallback.
                String shareText = url.replace(pinterestUrl,"");

                i.setType("text/plain");

                i.putExtra(Intent.EXTRA_TEXT, shareText);

                try {
                    activity.startActivity(i);
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(activity,"Cihazınızda Pinterest Uygulaması Tespit Edilemedi.",Toast.LENGTH_SHORT).show();
                    final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(browserIntent);
                }
            }
            else if (!host.isEmpty() && (uri.getHost() == null || !uri.getHost().contains(host) && !uri.getHost().contains("docs.google.com") && !uri.getHost().contains("isbank") && !uri.getHost().contains("akbank") && !uri.getHost().contains("ziraat") && !uri.getHost().contains("3dsecure") && !uri.getHost().contains("garanti") && !uri.getHost().contains("finansbank") && !uri.getHost().contains("denizbank") && !uri.getHost().contains("oyisi") && !uri.getHost().contains("sushi"))) {
                // links to other sites and apps open outside the app
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // The branch is taken only when hostUrl is non-empty and the link either has no
                // host, as with custom schemes, or has a host containing neither hostUrl nor any
                // listed fragment. Because && binds tighter than ||, the null check short-circuits
                // before getHost is used. An empty hostUrl sends every remaining link to the
                // WebView.
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no app opens the link; it is dropped
                }
                System.out.println("İçermiyor @@@@@@@@@@@@@@@@@@@@@@@@@@ : "+url);

            } else {
                // own host and allowed pages load in the WebView
                handled = false;
            }
            // Every non-document URL reaches this line, so the next document link is wrapped in
            // the viewer again.
            activity.viewerLoadCount = 0;
            return handled;
        }
    }

    @Override
    public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        // update the loading indicator
        MainActivity.updateLoadingIndicator(activity);


        // Checked at the start of every page: without a network, the web layout is hidden behind
        // the no-connection layout, and it comes back only when a later page starts with a
        // network.
        if(!MainActivity.NetworkUtils.isNetworkAvailable(activity))
        {
            activity.webViewLayout.setVisibility(View.GONE);
            activity.noConnectionLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            // Restores the layouts only if they were swapped, so normal loads leave visibility
            // untouched.
            if(activity.webViewLayout.getVisibility() == View.GONE)
            {
                activity.webViewLayout.setVisibility(View.VISIBLE);
                activity.noConnectionLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public final void onReceivedSslError(final WebView view, final SslErrorHandler handler, final
    SslError error) {
        // The user is told only when currentMenuIndex is 1, and the dialog's sole button cancels
        // the load. Every other menu cancels silently, so this class never loads a page past the
        // error.
        if (activity.currentMenuIndex == 1) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("SSL Hatası Oluştu");

            final DialogInterface.OnClickListener cancel = new SslCancelListener(handler);
            builder.setNegativeButton("Kapat", cancel);

            final AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            handler.cancel();
        }
    }
}
