/*
 * Saves the open tabs' list as one JSON string under a single key with Gson and reads it back; a
 * separate keep_tabs flag defaults to true.
 */
package com.melletra.videodownloader.hdvideodownloader.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.GsonModel;

import java.util.List;

/** keeps the URLs of the open tabs, as JSON, for the next start */
public class SharedPref {
    private static final String TABS = "fragment_tab_list";
    private final SharedPreferences sp;

    public SharedPref(Context context) {
        sp = context.getSharedPreferences("hdvd_tabs", Context.MODE_PRIVATE);
    }

    /** whether the open tabs are kept */
    public boolean getVERSIONPref() {
        return sp.getBoolean("keep_tabs", true);
    }

    public List<GsonModel> getFragmentTabList() {
        // With no saved key the string is null and Gson's fromJson returns null, so callers get
        // null rather than an empty list.
        return new Gson().fromJson(sp.getString(TABS, null), new TypeToken<List<GsonModel>>() {
        }.getType());
    }

    public void setFragmentTabList(List<GsonModel> tabs) {
        // Each save replaces the whole list under the one key.
        sp.edit().putString(TABS, new Gson().toJson(tabs)).apply();
    }

    public void removePref() {
        sp.edit().remove(TABS).apply();
    }
}
