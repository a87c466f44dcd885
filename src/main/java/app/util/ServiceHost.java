/*
 * Owns the shared DataStore, creating and starting it on the first prepare(); components reach it
 * through their host field. ensureReady() rejects a null component, or one not yet started, with
 * IllegalStateException.
 */
package app.util;

import android.content.Context;

/** Holds the context and the data store that the service components share. */
public class ServiceHost {

    public final Context context;
    public DataStore store;

    public ServiceHost(final Context context) {
        this.context = context;
    }

    /** Creates and initializes the store, the first time only. */
    public synchronized void prepare() {
        if (store == null) {
            store = new DataStore(this);
            store.start();
        }
    }

    public static void ensureReady(final ServiceComponent component) {
        if (component == null || !component.isInitialized()) {
            throw new IllegalStateException("service component is not ready");
        }
    }
}
