package x3;

import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

/**
 * Stand-in for the analytics SDK's event task (not served here): records the named event with its
 * parameters in the log, as the analytics server cannot be had.
 */
public final class z1_2 implements Runnable {

    public final String c;
    public final Bundle d;

    public z1_2(m2_2 measurement, String origin, String name, Bundle params, boolean immediate) {
        this.c = name;
        this.d = params;
    }

    @Override
    public void run() {
        StringBuilder event = new StringBuilder("Logging event: ").append(c).append(" {");
        for (String key : new TreeSet<>(d.keySet())) {
            event.append(' ').append(key).append('=').append(d.get(key));
        }
        Log.i("FA", event.append(" }").toString());
    }
}
