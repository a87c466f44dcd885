package g4;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Play library's task (not served here): completes once, then tells its listeners. */
public final class i_2<T> {

    public interface OnComplete {
        void onComplete(i_2<?> task);
    }

    private final List<OnComplete> listeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    /** Adds a completion listener; on a complete task it is called at once. */
    public void b(OnComplete listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        // This stub calls the listener at once on the caller's thread, while Play's Task calls it
        // on the main thread.
        listener.onComplete(this);
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized T getResult() {
        // This stub returns null before completion or after failure, while Play's getResult throws
        // in both cases.
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    boolean finish(T result, Exception exception) {
        List<OnComplete> toCall;
        synchronized (this) {
            if (complete) {
                return false;
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            toCall = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnComplete listener : toCall) {
            listener.onComplete(this);
        }
        return true;
    }
}
