/*
 * Handles a failed settings request from Volley by logging it under the tag "API". It changes
 * nothing on the splash screen, so hostUrl and webUrl keep whatever values they already held.
 */
package callbacks;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.dorronex.webviewapp.SplashScreen;

/**
 * The remote settings could not be read: the app goes on with its built-in URLs.
 */
public final class ApiErrorListener implements Response.ErrorListener {

    public final SplashScreen splashScreen;

    public ApiErrorListener(final SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public final void onErrorResponse(final VolleyError error) {
        Log.e("API", "Ayarlar okunamadı: " + error);
    }
}
