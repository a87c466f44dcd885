package g4;

/** Stand-in for the Play library's task factory (not served here). */
public final class l_2 {

    private l_2() {
    }

    /** A task that has failed with the exception. */
    public static <T> i_2<T> d(Exception exception) {
        j_2<T> source = new j_2<>();
        source.setException(exception);
        return source.a;
    }
}
