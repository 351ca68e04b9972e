package com.google.firebase.remoteconfig.internal;

import java.util.Date;
import java.util.Properties;

/** Stand-in for Firebase's ConfigContainer: the values of one fetch and its time. */
public class ConfigContainer {
    public final Date fetchTime = new Date();
    public final Properties values;

    public ConfigContainer(Properties values) {
        this.values = values;
    }
}
