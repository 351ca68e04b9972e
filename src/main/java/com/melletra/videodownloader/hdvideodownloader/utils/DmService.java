package com.melletra.videodownloader.hdvideodownloader.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Fetches a JSON description of a video page on a background thread and collects stream URLs keyed
 * by quality label. The listener is called from onPostExecute or onCancelled, both on the main
 * thread.
 */
public class DmService extends AsyncTask<Void, Void, Void> {

    private static final String TAG = " hhhh ";

    private String mUrl = "";
    private String mVideoTitle = "";
    private boolean mJustChecking;

    private HashMap<String, String> mVideosList;

    private CompleteListener mListener;

    public DmService(Context mContext, String Url, boolean justChecking,
            CompleteListener listener) {
        Log.e(TAG, "dddd....))))))z ::: " + Url);
        mUrl = Url;
        mJustChecking = justChecking;
        mListener = listener;
        initProgressDialog();
        mVideosList = new HashMap<>();
    }

    /**
     * Returns the body as UTF-8 whatever the HTTP status, or null on any exception. The connection
     * manager is shut down in every case, so each call uses a fresh client.
     */
    private String getRemoteContent(String link) {
        HttpClient httpClient = new DefaultHttpClient();
        String videourl = null;
        try {
            HttpGet getRequest = new HttpGet(link);
            HttpResponse getResponse = httpClient.execute(getRequest);
            videourl = EntityUtils.toString(getResponse.getEntity(), "UTF-8");
        } catch (Exception e) {
            // Handle errors
            Log.e(TAG, "videourl" + e);
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        Log.e(TAG, "videourl" + videourl);
        return videourl;
    }

    private void initProgressDialog() {
    }

    @Override
    public Void doInBackground(Void... voids) {
        Log.e(TAG, "dddd.....doInBackground :::  ");
        // For playlist links the query string is dropped before the path is rewritten.
        if (mUrl.contains("playlist")) {
            Log.e(TAG, "dddd.....mUrl :::  " + mUrl);
            int queryStart = mUrl.indexOf("?");
            if (queryStart >= 0) {
                mUrl = mUrl.substring(0, queryStart);
            }
        }
        StringBuilder sb = new StringBuilder(mUrl);
        // the path starts after the host
        int pathStart = mUrl.indexOf('/', mUrl.indexOf("://") + 3);
        sb.insert(pathStart < 0 ? sb.length() : pathStart, "/json/");
        // Asks only for the title and the six stream fields read below.
        sb.append("?fields=title,stream_h264_sd_url,stream_h264_ld_url," +
                "stream_h264_hq_url,stream_h264_url,stream_h264_hd_url,stream_h264_hd1080_url");

        String url = new String(sb);
        String content = getRemoteContent(url);
        Log.e(TAG, "dddd.....remoteContent :::  " + content);
        // With no body, the map stays empty and the title stays "". onPostExecute then reports
        // failure in checking mode and an empty success otherwise.
        if (content == null || content.isEmpty()) {
            Log.e(TAG, "videourlnull");
            return null;
        }

        try {
            JSONObject jSONObject = new JSONObject(content);
            Log.e(TAG, "dddd.....jSONObject :::  " + jSONObject);
            // Each field is skipped if it is absent or holds the literal string "null". The sd
            // stream goes under the key "Download" rather than a resolution; the keys are the
            // labels handed to the listener.
            if (jSONObject.has("stream_h264_sd_url")) {
                if (!jSONObject.getString("stream_h264_sd_url").equalsIgnoreCase("null")) {
                    mVideosList.put("Download", jSONObject.getString("stream_h264_sd_url"));
                    Log.e(TAG, "dddd.....mVideosList :::  " + mVideosList);
                }
            }
            if (jSONObject.has("stream_h264_ld_url")) {
                if (!jSONObject.getString("stream_h264_ld_url").equalsIgnoreCase("null")) {
                    mVideosList.put("240p", jSONObject.getString("stream_h264_ld_url"));
                }
            }
            if (jSONObject.has("stream_h264_url")) {
                if (!jSONObject.getString("stream_h264_url").equalsIgnoreCase("null")) {
                    mVideosList.put("380p", jSONObject.getString("stream_h264_url"));
                }
            }
            if (jSONObject.has("stream_h264_hq_url")) {
                if (!jSONObject.getString("stream_h264_hq_url").equalsIgnoreCase("null")) {
                    mVideosList.put("480p", jSONObject.getString("stream_h264_hq_url"));
                }
            }
            if (jSONObject.has("stream_h264_hd_url")) {
                if (!jSONObject.getString("stream_h264_hd_url").equalsIgnoreCase("null")) {
                    mVideosList.put("720p", jSONObject.getString("stream_h264_hd_url"));
                }
            }
            if (jSONObject.has("stream_h264_hd1080_url")) {
                if (!jSONObject.getString("stream_h264_hd1080_url").equalsIgnoreCase("null")) {
                    mVideosList.put("1080p", jSONObject.getString("stream_h264_hd1080_url"));
                }
            }

            // getString throws if the title is missing. Streams found above stay in the map and
            // the title stays "".
            mVideoTitle = jSONObject.getString("title");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        Log.e(TAG, "dddd....DownloadFronDM----onPostExecute 0 ");
        // When not just checking, success is reported even with an empty map; only a check turns
        // an empty result into onFailure.
        if (!mJustChecking) {
            Log.e(TAG, "dddd....DownloadFronDM----onPostExecute 1 ");
        } else {
            if (mVideosList == null || mVideosList.size() <= 0) {
                Log.e(TAG, "dddd....DownloadFronDM----onPostExecute 2 ");
                mListener.onFailure();
                return;
            }
            Log.e(TAG, "dddd....DownloadFronDM----onPostExecute 3 ");
        }
        mListener.onSuccess(mVideosList, mVideoTitle);
    }

    @Override
    public void onPreExecute() {
        // URLs without "video" are cancelled before the background work starts, so doInBackground
        // and onPostExecute never run for them.
        if (!mUrl.contains("video")) {
            this.cancel(true);
        } else {
            mVideosList.clear();
            super.onPreExecute();
        }
    }

    /** a link that is no video page: the listener hears that nothing was found */
    @Override
    public void onCancelled() {
        mListener.onFailure();
    }

    /**
     * onSuccess gets a map from quality label to stream URL, plus the title, which is "" if none
     * was read.
     */
    public interface CompleteListener {
        void onSuccess(HashMap<String, String> videosList, String videoTitle);

        void onFailure();
    }
}
