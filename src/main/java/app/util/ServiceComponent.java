/*
 * Guards one-time setup: start() runs initialize() once under the instance lock, and subclass
 * methods call checkInitialized() to refuse work before that.
 */
package app.util;

/** A part of a ServiceHost that must be initialized once before it is used. */
public abstract class ServiceComponent {

    public final ServiceHost host;
    private boolean initialized;

    protected ServiceComponent(final ServiceHost host) {
        this.host = host;
    }

    public abstract void initialize();

    /** Initializes the component the first time only, and marks it initialized. */
    public final synchronized void start() {
        if (!initialized) {
            // If initialize() throws, the flag stays false, so a later start() tries again.
            initialize();
            initialized = true;
        }
    }

    public final synchronized boolean isInitialized() {
        return initialized;
    }

    public final void checkInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException(getClass().getSimpleName() + " is not initialized");
        }
    }
}
