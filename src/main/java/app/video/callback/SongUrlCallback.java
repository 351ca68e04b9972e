/*
 * Retrofit callback that reads the video API address from the server response into
 * Glob.main_video_url and shows the no-data layout when there is no address.
 */
package app.video.callback;

import android.view.View;

import com.melletra.videodownloader.hdvideodownloader.activities.AllVideoActivity;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.APIlink;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.SongUrlResponse;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SongUrlCallback implements Callback<SongUrlResponse> {
    public final AllVideoActivity activity;

    public SongUrlCallback(AllVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<SongUrlResponse> call, Response<SongUrlResponse> res) {
        // Any status other than 200, or a null body, leaves the URL and the layout unchanged.
        if (res.code() == 200 && res.body() != null) {
            List<APIlink> linkList = res.body().aPIlinks;
            // Only the first link's address is used; a null or empty list stores null.
            Glob.main_video_url = linkList == null || linkList.isEmpty() ? null : linkList.get(0).videoStatusAPI;
            if (Glob.main_video_url == null) {
                activity.noDataLayout.setVisibility(View.VISIBLE);
            } else {
                if (Glob.main_video_url.isEmpty()) {
                    // An empty address is stored as is, but the no-data layout keeps its
                    // visibility.
                    return;
                }
                activity.noDataLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onFailure(Call<SongUrlResponse> call, Throwable t) {
    }
}
