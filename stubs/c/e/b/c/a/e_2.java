package c.e.b.c.a;

/** Stand-in for Google Mobile Ads' AdRequest (shrunk name e_2) and its Builder (a_2). */
public class e_2 {
    public final e_2 a = this;

    public static class a_2 {
        public e_2 a() {
            return new e_2();
        }
    }
}
