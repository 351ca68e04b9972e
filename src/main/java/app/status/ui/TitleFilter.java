/*
 * Filters a video adapter's list by title, ignoring case. The filtering runs on Filter's
 * background thread, and the matches are then published as the adapter's list on the main thread.
 */
package app.status.ui;

import android.widget.Filter;

import com.melletra.videodownloader.hdvideodownloader.eventnmodel.VideosData;

import java.util.ArrayList;
import java.util.List;

public class TitleFilter extends Filter {
    public final VideoListFragment.VideoAdapter owner;

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {

        owner.videos = (List<VideosData>) results.values;

        owner.notifyDataSetChanged();

    }

    public TitleFilter(VideoListFragment.VideoAdapter videosAdapter) {
        owner = videosAdapter;
    }


    @Override
    public FilterResults performFiltering(CharSequence constraint) {

        FilterResults results = new FilterResults();

        ArrayList<VideosData> filteredArrayNames = new ArrayList<>();

        // The first run keeps the full list as the search base, so later queries search every
        // title rather than the previous matches.
        if (owner.filteredVideos == null)
            owner.filteredVideos = owner.videos;

        if (constraint != null) {
            if (owner.filteredVideos != null && owner.filteredVideos.size() > 0) {
                for (VideosData name : owner.filteredVideos) {
                    // Substring match ignoring case: "cat" matches "Big Cat Clip", and an empty
                    // constraint matches every title.
                    if (name.getTitle().toLowerCase().contains(constraint.toString().toLowerCase()))
                        filteredArrayNames.add(name);

                }
            }
            results.values = filteredArrayNames;
        }

        return results;
    }
}
