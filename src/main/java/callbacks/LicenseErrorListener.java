/*
 * Only logs the Volley error, so a failed check neither shows the licence dialog nor closes the
 * activity.
 */
package callbacks;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The licence server did not answer: the failure is logged.
 */
public final class LicenseErrorListener implements Response.ErrorListener {

    @Override
    public final void onErrorResponse(final VolleyError error) {
        Log.e("Lisans", "Lisans kontrol edilemedi: " + error);
    }
}
