package c.e.b.c.e.a;

/** Stand-in for Google Mobile Ads' internal mediation adapter creator (shrunk name eb). */
public class eb {
}
