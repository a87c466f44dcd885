/*
 * Each get() reads service.value again from the loaded flags and wraps it in a new
 * ServiceFlagValues.
 */
package config;

import app.util.Flags;
import app.util.ValueSupplier;

/** The service section of the flag settings. */
public final class ServiceFlags {

    public static final ServiceFlags INSTANCE = new ServiceFlags();

    public final ValueSupplier supplier = new ValueSupplier() {
        @Override
        public Object get() {
            return new ServiceFlagValues(Flags.source.read("service.value"));
        }
    };
}
