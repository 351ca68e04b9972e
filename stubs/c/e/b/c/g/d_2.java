package c.e.b.c.g;

/** Stand-in for Google Play services' OnCompleteListener (shrunk name d_2). */
public interface d_2<T> {
    void a(i_2<T> task);
}
