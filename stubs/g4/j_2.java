package g4;

/** Stand-in for the Play library's task completion source (not served here): a is the task it completes. */
public final class j_2<T> {

    public final i_2<T> a = new i_2<>();

    public boolean setResult(T result) {
        // This stub returns false on a second result, while Play's setResult throws.
        return a.finish(result, null);
    }

    public boolean setException(Exception exception) {
        return a.finish(null, exception);
    }
}
