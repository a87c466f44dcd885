/*
 * Lets callers fetch a flag-backed value lazily through one method.
 */
package app.util;

/** Yields a value, read when asked. */
public interface ValueSupplier {
    Object get();
}
