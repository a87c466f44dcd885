/*
 * Holds a string value, a boolean flag and a long time, all public and fixed at construction.
 */
package app.util;

public final class CacheRecord {

    public final String value;
    public final boolean flag;
    public final long time;

    public CacheRecord(final String value, final boolean flag, final long time) {
        this.value = value;
        this.flag = flag;
        this.time = time;
    }

}
