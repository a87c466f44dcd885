/*
 * Reports whether the device has a connected active network by asking the ConnectivityManager
 * obtained from the host's context. initialize does nothing. isNetworkConnected first calls
 * checkInitialized and then returns false whenever no network info can be obtained.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkStateChecker extends ServiceComponent {
    @Override
    public final void initialize()
    {

    }

    public final boolean isNetworkConnected()
    {
        this.checkInitialized();
        final Context cx = this.host.context;
        ConnectivityManager cm;
        NetworkInfo ni = null;
        // If the service is missing, ni stays null. getActiveNetworkInfo throws SecurityException
        // when the network state permission is not granted; that exception is swallowed, which
        // also leaves ni null. Either case gives false.
        if ((cm = (ConnectivityManager) cx.getSystemService(Context.CONNECTIVITY_SERVICE)) != null) {
            try {
                ni = cm.getActiveNetworkInfo();
            }
            catch (final SecurityException ignored) {}
        }
        return ni != null && ni.isConnected();
    }

    public NetworkStateChecker(final ServiceHost host, final int i) {
        super(host);
    }

}
