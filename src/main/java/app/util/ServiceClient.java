/*
 * Holds only the host, through which a client reaches the shared store.
 */
package app.util;

/** Uses the services of a host. */
public class ServiceClient {

    public final ServiceHost host;

    public ServiceClient(final ServiceHost host) {
        this.host = host;
    }
}
