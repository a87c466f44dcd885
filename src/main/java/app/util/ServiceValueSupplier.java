package app.util;

import config.ServiceFlagValues;
import config.ServiceFlags;

public final class ServiceValueSupplier implements ValueSupplier
{
    public static final ServiceValueSupplier INSTANCE = new ServiceValueSupplier();

    @Override
    public final Object get()
    {
        // Reads the field so that Flags is initialized before the value is fetched.
        final FlagSource source = Flags.source;
        // The supplier must yield a ServiceFlagValues, or this cast throws ClassCastException.
        return ((ServiceFlagValues) ServiceFlags.INSTANCE.supplier.get()).value();
    }

}
