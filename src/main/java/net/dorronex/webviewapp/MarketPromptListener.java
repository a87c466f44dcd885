/*
 * Click handler for the update prompt: it opens the store entry for the checker's package name
 * through the market: scheme or, when no store app resolves that, through a browser page, and then
 * ends the process.
 */
package net.dorronex.webviewapp;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class MarketPromptListener implements DialogInterface.OnClickListener {
    public final MainActivity.UpdateChecker prompt;

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final MainActivity activity = this.prompt.activity;
        final Intent android_market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.prompt.packageName));

        try {
            activity.startActivity(android_market);
        } catch (ActivityNotFoundException anfe) {
            // no store app: open the store page in a browser
            final Intent google_play = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.prompt.packageName));
            activity.startActivity(google_play);
        }

        // Runs after either start call, so the app exits once the prompt is accepted, whichever
        // store view opened.
        System.exit(1);
    }

    public MarketPromptListener(final MainActivity.UpdateChecker checker) {
        this.prompt = checker;
    }
}
