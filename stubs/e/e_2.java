package e;

import android.app.Activity;

/**
 * Stand-in for the support library's base activity that the app's screens extend (not served here):
 * a plain platform Activity.
 */
public class e_2 extends Activity {
}
