/*
 * Opens the video screen at the tapped position. The list fragment's paging and loading state goes
 * along as intent extras, and a copy of the adapter's current videos is passed through the static
 * Glob.videoList.
 */
package app.status.ui;

import android.content.Intent;
import android.view.View;

import com.melletra.videodownloader.hdvideodownloader.activities.VideoActivity;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

import java.util.ArrayList;

public class VideoOpenClickListener implements View.OnClickListener {
    public final int position;
    public final VideoListFragment.VideoAdapter owner;


    @Override
    public void onClick(View v) {
        // A fresh list is made on each tap, so the video screen sees only the videos listed at the
        // moment of the tap.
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

    public VideoOpenClickListener(VideoListFragment.VideoAdapter adapter, int position) {
        owner = adapter;
        this.position = position;
    }
}
