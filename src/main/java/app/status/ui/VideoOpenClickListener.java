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
        Glob.videoList = new ArrayList<>();
        Intent intent = new Intent(owner.context, VideoActivity.class);
        intent.putExtra("getvalue", "1");
        intent.putExtra("position", position);
        intent.putExtra("token_api_get", owner.activity.token);
        intent.putExtra("currentPage", owner.activity.page);
        intent.putExtra("totalpage111", owner.activity.totalPages);
        intent.putExtra("mNum", owner.activity.position);
        intent.putExtra("valueLoading", owner.activity.loading);
        intent.putExtra("valueLastPage", owner.activity.lastPageReached);
        Glob.videoList.addAll(owner.videos);
        owner.activity.startActivity(intent);
    }

    public VideoOpenClickListener(VideoListFragment.VideoAdapter holder, int position) {
        owner = holder;
        this.position = position;
    }
}
