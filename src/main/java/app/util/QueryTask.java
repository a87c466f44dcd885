/*
 * Runs a three-string query against the host's DataStore when called. call prepares the host,
 * reads its store, passes the store to ensureReady, then queries it. Those steps run in that order
 * on whichever thread invokes call.
 */
package app.util;

import java.util.concurrent.Callable;

public final class QueryTask implements Callable
{
    public final ServiceClient client;
    public final String first;
    public final String second;
    public final String third;

    @Override
    public final Object call()
    {
        // The host is prepared before its store field is read, so the store is read only after
        // preparation.
        this.client.host.prepare();
        DataStore store = this.client.host.store;
        ServiceHost.ensureReady(store);
        // The three strings go to query in constructor order: first, second, third.
        return store.query(this.first, this.second, this.third);
    }

    public QueryTask(final ServiceClient client, final String first, final String second, final String third) {
        this.client = client;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
