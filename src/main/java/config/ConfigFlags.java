/*
 * Reads the config keys from Flags.source on every call; nothing is cached.
 */
package config;

import app.util.Flags;

/** The config section of the flag settings. */
public final class ConfigFlags {

    public static final ConfigFlags INSTANCE = new ConfigFlags();

    private final Values values = new Values();

    public Values values() {
        return values;
    }

    public static final class Values {
        public Object readValue() {
            return Flags.source.read("config.value");
        }

        /**
         * A missing key throws NullPointerException at trim(); text that is not a whole number
         * throws NumberFormatException.
         */
        public long readNumber() {
            return Long.parseLong(Flags.source.read("config.number").trim());
        }
    }
}
