package x3;

/** Stand-in for the analytics SDK's measurement service (not served here): runs the event tasks given to it. */
public final class m2_2 {

    public void b(Runnable task) {
        task.run();
    }
}
