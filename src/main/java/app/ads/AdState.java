/*
 * Process-wide ad display flags, held as mutable static fields without synchronization.
 */
package app.ads;

public class AdState {
    public static boolean opened = false;
    public static boolean ready = true;
    public static boolean splashVisible = false;
    public static boolean exitRequested = false;
}
