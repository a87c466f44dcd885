package app.util;

import config.ConfigFlags;

public final class IntValueSupplier implements ValueSupplier
{
    public static final IntValueSupplier INSTANCE = new IntValueSupplier();

    @Override
    public final Object get()
    {
        // Reads the field so that Flags is initialized before the value is fetched.
        final FlagSource source = Flags.source;
        // The (int) cast narrows the read number, and the result is returned boxed as an Integer.
        return (int) ConfigFlags.INSTANCE.values().readNumber();

    }
}
