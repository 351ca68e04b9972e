package com.coolerfall.download;

/** Stand-in for Priority of com.coolerfall:android-http-download-manager. */
public enum Priority {
    LOW, NORMAL, HIGH
}
