/*
 * Shows image statuses as thumbnails, each with a download button or, when a saved status with the
 * same file name already exists, a downloaded icon instead. Thumbnails load through Glide from
 * each file's path; download and open taps go to listener objects that reach back into this
 * adapter's two listeners, which must be the hosting ImageStatusFragment. Each bind checks the
 * shared saved-status list, so the icon shows that list as it stood at bind time.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.fileInfo;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

import java.util.ArrayList;

public class ImageStatusAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final ArrayList<fileInfo> files;
    public final ImageStatusDownloadListener downloadListener;
    public final ImageStatusOpenListener openListener;

    public ImageStatusAdapter(Context context, ArrayList<fileInfo> files, ImageStatusDownloadListener dListener, ImageStatusOpenListener oListener) {
        this.context = context;
        this.files = files;
        this.downloadListener = dListener;
        this.openListener = oListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the root gets layout params suited to
        // the RecyclerView.
        ImageStatusViewHolder holder = new ImageStatusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status_image, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ImageStatusViewHolder viewHolder = (ImageStatusViewHolder) holder;

        // Glide loads the file at this path as a bitmap into the thumbnail, replacing whatever the
        // view showed before.
        Glide.with(this.context).asBitmap().load(files.get(position).getFilePath()).into(viewHolder.thumbnail);

        // New listeners are made on every bind, so each carries the position of the latest
        // binding.
        viewHolder.downloadButton.setOnClickListener(new ImageDownloadClickListener(this, position));
        viewHolder.cardView.setOnClickListener(new ImageOpenClickListener(this, position));

        try {
            ArrayList<fileInfo> savedStatuses = Glob.mAllSavedStatusesList;
            String fileName = files.get(position).getFileName();
            boolean alreadySaved = false;

            // Linear scan by file name only: a saved file named like this one marks the row saved
            // whatever its contents, and the scan stops at the first match.
            for (fileInfo savedStatus : savedStatuses) {
                if (savedStatus.getFileName().equals(fileName)) {
                    alreadySaved = true;
                    break;
                }
            }

            // Both branches set both views so a rebound row never keeps the previous state.
            if (alreadySaved) {
                viewHolder.downloadButton.setVisibility(View.GONE);
                viewHolder.downloadedIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.downloadedIcon.setVisibility(View.GONE);
                viewHolder.downloadButton.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            // Any failure in the check, such as a null saved list, is only logged, leaving the
            // icons as the layout or the last bind left them.
            e.printStackTrace();
        }
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the same
     * position and never moves one row's holder to another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * Marker interfaces with no methods; the click listeners cast these fields to
     * ImageStatusFragment to reach its task and activity.
     */
    public interface ImageStatusDownloadListener {
    }

    public interface ImageStatusOpenListener {
    }

    /**
     * Inner class so the constructor can read the adapter's context for the screen width.
     */
    public class ImageStatusViewHolder extends RecyclerView.ViewHolder {
        public final CardView cardView;
        public final ImageView thumbnail;
        public final ImageView downloadButton;
        public final ImageView downloadedIcon;

        public ImageStatusViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view_main);
            thumbnail = itemView.findViewById(R.id.image_view_main);
            downloadButton = itemView.findViewById(R.id.image_view_download);
            downloadedIcon = itemView.findViewById(R.id.image_view_downloaded);

            // On a 1080 px wide screen the thumbnail becomes 1080 / 1.8 = 600 px tall and 1080 / 2
            // = 540 px wide; the cast needs its parent in the layout to be a RelativeLayout.
            int width = context.getResources().getDisplayMetrics().widthPixels;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) thumbnail.getLayoutParams();
            params.height = (int) (width / 1.8);
            params.width = (int) (width / 2.0f);
        }
    }
}
