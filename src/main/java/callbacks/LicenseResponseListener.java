/*
 * Receives the licence JSON from Volley. The dialog is built on MainActivity, and its button ends
 * that activity.
 */
package callbacks;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.android.volley.Response;

import net.dorronex.webviewapp.MainActivity;

import org.json.JSONObject;

/**
 * Lets the app go on only with a licence in force (a boolean "active" that is true); any other answer
 * shows a dialog that cannot be cancelled and whose button closes the app.
 */
public final class LicenseResponseListener implements Response.Listener<JSONObject> {

    public final MainActivity activity;

    public LicenseResponseListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(final JSONObject response) {
        // A missing "active" key counts as false, so an empty answer also shows the dialog.
        if (response.optBoolean("active", false)) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Since the dialog cannot be cancelled, back or a touch outside does not dismiss it, and
        // the button is the only way out.
        builder.setCancelable(false);
        builder.setMessage("Lisans geçerli değil");
        builder.setPositiveButton("Kapat", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
        builder.create().show();
    }
}
