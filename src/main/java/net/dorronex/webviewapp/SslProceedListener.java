/*
 * Keeps the SslErrorHandler of one failed load and, when clicked, calls proceed on it, which lets
 * the WebView continue loading that page despite the certificate error.
 */
package net.dorronex.webviewapp;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/**
 * A listener that would load a page past its SSL error. The SSL error dialog no longer offers
 * that button: such pages are always cancelled.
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
