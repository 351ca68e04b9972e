package app.status.ui;

import android.widget.Filter;

import com.melletra.videodownloader.hdvideodownloader.eventnmodel.VideosData;

import java.util.ArrayList;
import java.util.List;

public class TitleFilter extends Filter {
    public final VideoListActivity.VideoListAdapter owner;

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {

        owner.items = (List<VideosData>) results.values;

        owner.notifyDataSetChanged();

    }

    public TitleFilter(VideoListActivity.VideoListAdapter videosAdapter) {
        owner = videosAdapter;
    }


    @Override
    public FilterResults performFiltering(CharSequence constraint) {

        FilterResults results = new FilterResults();

        ArrayList<VideosData> filteredArrayNames = new ArrayList<>();

        if (owner.originalItems == null)
            owner.originalItems = owner.items;

        if (constraint != null) {
            if (owner.originalItems != null && owner.originalItems.size() > 0) {
                for (VideosData name : owner.originalItems) {
                    if (name.getTitle().toLowerCase().contains(constraint.toString()))
                        filteredArrayNames.add(name);

                }
            }
            results.values = filteredArrayNames;
        }

        return results;
    }
}
