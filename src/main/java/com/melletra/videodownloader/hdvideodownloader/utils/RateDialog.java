/*
 * Shows a one-time rating prompt, remembered by an "asked" flag in its own preferences file; Rate
 * Now opens the store app by market URI and falls back to the web page when no app handles it.
 */
package com.melletra.videodownloader.hdvideodownloader.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

/** asks once to rate the app on its store page */
public class RateDialog {

    public static void showDialog(Activity activity) {
        // A finishing activity can't host a dialog, so the prompt is skipped without setting the
        // flag and may appear on a later call.
        if (activity.isFinishing() || activity.getSharedPreferences("hdvd_rate", Context.MODE_PRIVATE).getBoolean("asked", false)) {
            return;
        }
        // The flag is written before the dialog is shown, so dismissing it or tapping Later still
        // counts as asked.
        activity.getSharedPreferences("hdvd_rate", Context.MODE_PRIVATE).edit().putBoolean("asked", true).apply();
        new AlertDialog.Builder(activity)
                .setTitle("Rate Us")
                .setMessage("If you enjoy this app, please take a moment to rate it.")
                .setPositiveButton("Rate Now", (dialog, which) -> {
                    String packageName = activity.getPackageName();
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException e) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
