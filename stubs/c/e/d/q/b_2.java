package c.e.d.q;

import c.e.b.c.g.i_2;
import c.e.d.q.n.f_2;

/** Stand-in for the fetch's success step (shrunk name b_2): the fetched config becomes a Void result. */
public class b_2 implements i_2.Continuation<f_2, Void> {
    public static final b_2 a = new b_2();

    @Override
    public i_2<Void> a(i_2<f_2> task) {
        return new i_2<>(true, null);
    }
}
