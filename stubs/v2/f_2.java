package v2;

import g4.i_2;
import g4.j_2;

import l5.q_2;

/** Stand-in for the Play review library's listener that drops a finished request from its connection. */
public final class f_2 implements i_2.OnComplete {

    public final q_2 a;
    public final j_2 b;

    public f_2(q_2 connection, j_2 source) {
        this.a = connection;
        this.b = source;
    }

    @Override
    public void onComplete(i_2<?> task) {
        synchronized (a.f) {
            a.e.remove(b);
        }
    }
}
