/*
 * Starts the video screen at the tapped position, with the list fragment's paging state as intent
 * extras and a copy of the adapter's videos in the static Glob.videoList. Before that, it stores
 * in Glob.serchvalue1 whether the static search field of AllVideoActivity holds any text.
 */
package app.status.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.melletra.videodownloader.hdvideodownloader.activities.AllVideoActivity;
import com.melletra.videodownloader.hdvideodownloader.activities.VideoActivity;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

import java.util.ArrayList;

public class VideoPageClickListener implements View.OnClickListener {
    public final int position;
    public final VideoListFragment.VideoAdapter owner;

    @Override
    public void onClick(View v) {
        // Reads a static field of AllVideoActivity; if that field is not set, this line throws.
        String serchText = AllVideoActivity.searchField.getText().toString();
        Log.e("hhhh", "========= serch text ===========" + serchText);
        boolean hasSearchText;
        // Any non-empty text counts as a search, even a single space.
        if (serchText != null && !serchText.isEmpty()) {
            Log.e("hhhh", "=========not null serch text ===========");
            hasSearchText = true;
        } else {
            Log.e("hhhh", "=========null serch text ===========");
            hasSearchText = false;
        }
        Glob.serchvalue1 = hasSearchText;

        Log.e("hhhh", "============ totalRecord =============" + owner.fragment.totalRecords);
        // The list is replaced rather than cleared, so a reference kept from an earlier tap keeps
        // its old contents.
        Glob.videoList = new ArrayList<>();
        Intent intent = new Intent(owner.context, VideoActivity.class);
        intent.putExtra("getvalue", "1");
        intent.putExtra("position", position);
        intent.putExtra("token_api_get", owner.fragment.token);
        intent.putExtra("currentPage", owner.fragment.page);
        intent.putExtra("totalpage111", owner.fragment.totalPages);
        intent.putExtra("mNum", owner.fragment.position);
        intent.putExtra("valueLoading", owner.fragment.loading);
        intent.putExtra("valueLastPage", owner.fragment.lastPageReached);
        Glob.videoList.addAll(owner.videos);
        owner.fragment.startActivity(intent);
    }

    public VideoPageClickListener(VideoListFragment.VideoAdapter adapter, int position) {
        owner = adapter;
        this.position = position;
    }
}
