package k5;

/** Stand-in for the Play review library's review info: the app whose review the service allows. */
public final class ReviewInfo {

    public final String packageName;

    public ReviewInfo(String packageName) {
        this.packageName = packageName;
    }
}
