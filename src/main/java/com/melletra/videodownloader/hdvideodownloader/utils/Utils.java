/*
 * Wipes the browser's data: it removes all cookies and flushes the change, deletes web storage,
 * and clears the cache through a throwaway WebView.
 */
package com.melletra.videodownloader.hdvideodownloader.utils;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebView;

public class Utils {

    /** clears the browser's cookies, cache and web storage */
    public static void clearCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
        WebStorage.getInstance().deleteAllData();
        // The WebView exists only to call clearCache, and is destroyed at once.
        WebView webView = new WebView(context);
        webView.clearCache(true);
        webView.destroy();
    }
}
