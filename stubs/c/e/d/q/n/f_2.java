package c.e.d.q.n;

import java.util.Date;
import java.util.Properties;

/** Stand-in for Firebase's ConfigContainer (shrunk name f_2): the values of one fetch and its time. */
public class f_2 {
    public final Date c = new Date();
    public final Properties values;

    public f_2(Properties values) {
        this.values = values;
    }
}
