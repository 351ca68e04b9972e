package c.c.a;

/** Stand-in for Priority of com.coolerfall:android-http-download-manager (shrunk name r). */
public enum r {
    LOW, NORMAL, HIGH
}
