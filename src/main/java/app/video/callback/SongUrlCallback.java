package app.video.callback;

import android.view.View;

import com.melletra.videodownloader.hdvideodownloader.activities.AllVideoActivity;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.APIlink;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.SongUrlResponse;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

import java.util.List;

import k.a0;
import k.d_2;
import k.f_2;

public class SongUrlCallback implements f_2<SongUrlResponse> {
    public final AllVideoActivity activity;

    public SongUrlCallback(AllVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(d_2<SongUrlResponse> call, a0<SongUrlResponse> res) {
        if (res.a.d == 200 && res.b != null) {
            List<APIlink> linkList = res.b.aPIlinks;
            Glob.main_video_url = linkList.get(0).videoStatusAPI;
            if (Glob.main_video_url == null) {
                activity.noDataLayout.setVisibility(View.VISIBLE);
            } else {
                if (Glob.main_video_url.isEmpty()) {
                    return;
                }
                activity.noDataLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onFailure(d_2<SongUrlResponse> call, Throwable t) {
    }
}
