/*
 * Loads a properties resource from the classpath once, in the constructor, and answers lookups
 * from it. A missing resource or a read error fails construction with IllegalStateException.
 */
package app.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/** The flag values of a settings file shipped with the app. */
public final class FlagSource {

    private final Properties values = new Properties();

    public FlagSource(final String resource) {
        try (InputStream in = FlagSource.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalStateException("missing settings file " + resource);
            }
            // Going through a UTF-8 reader lets values hold text outside Latin-1.
            values.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read settings file " + resource, e);
        }
    }

    /**
     * Returns null for a key the file lacks.
     */
    public String read(final String key) {
        return values.getProperty(key);
    }
}
