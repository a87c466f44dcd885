/*
 * Copies two fields from the settings JSON onto the splash screen. optString never yields null, so
 * a key missing from the response still overwrites its field, with an empty string.
 */
package callbacks;

import com.android.volley.Response;

import net.dorronex.webviewapp.SplashScreen;

import org.json.JSONObject;

/**
 * Takes the remote settings' host and web URL into the splash screen, which hands them on to MainActivity.
 */
public final class ApiResponseListener implements Response.Listener<JSONObject> {

    public final SplashScreen splashScreen;

    public ApiResponseListener(final SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public final void onResponse(final JSONObject response) {
        splashScreen.hostUrl = response.optString("hostURL");
        splashScreen.webUrl = response.optString("webURL");
    }
}
