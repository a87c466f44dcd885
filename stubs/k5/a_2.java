package k5;

/** Stand-in for the Play review library's exception: the Play Store app is missing. */
public final class a_2 extends Exception {
    public a_2() {
        super("Play Store app is not installed");
    }
}
