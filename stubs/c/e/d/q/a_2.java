package c.e.d.q;

import c.e.b.c.g.i_2;
import c.e.d.q.n.f_2;

/** Stand-in for the listener that runs after activation (shrunk name a_2); there are no experiments to update. */
public class a_2 implements i_2.OnSuccessListener<f_2> {
    public a_2(d_2 config) {
    }

    @Override
    public void a(f_2 activated) {
    }
}
