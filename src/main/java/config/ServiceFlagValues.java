/*
 * Wraps one flag string, which is null when the key is missing.
 */
package config;

/** The service section's flag value. */
public final class ServiceFlagValues {

    private final String value;

    public ServiceFlagValues(final String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
