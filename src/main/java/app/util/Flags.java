/*
 * The shared source loads on first use; a load failure throws then.
 */
package app.util;

/** Holds the flag source, opened once when this class is first used. */
public final class Flags {

    public static final FlagSource source = new FlagSource("/flags.properties");

    private Flags() {
    }
}
