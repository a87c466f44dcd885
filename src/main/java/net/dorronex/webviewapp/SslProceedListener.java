package net.dorronex.webviewapp;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/**
 * The listener for the "continue" button of the SSL error dialog.
 */
public final class SslProceedListener implements DialogInterface.OnClickListener {

    public final SslErrorHandler handler;

    public SslProceedListener(final SslErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        handler.proceed();
    }
}
