/*
 * Reads three settings from the "hdvd_settings" preferences file, with defaults when a key is
 * missing: cellular data allowed, no time filter, not joined.
 */
package com.melletra.videodownloader.hdvideodownloader.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPController {
    private final SharedPreferences sp;

    public SPController(Context context) {
        sp = context.getSharedPreferences("hdvd_settings", Context.MODE_PRIVATE);
    }

    public boolean isUseCellularData() {
        return sp.getBoolean("use_cellular_data", true);
    }

    // minimum video length in steps of 15 seconds, 0 = no filter
    public int getTimeFiltering() {
        // For example, 4 means at least 60 seconds.
        return sp.getInt("time_filtering", 0);
    }

    public boolean isJoinedTrends() {
        return sp.getBoolean("joined_trends", false);
    }
}
