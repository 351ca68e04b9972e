/*
 * Shows a list of status videos as thumbnails, each with either a download icon or a downloaded
 * marker. onCreateViewHolder inflates one card per row, and the holder sizes the card's thumbnail
 * from the screen width. onBindViewHolder loads the thumbnail with Glide, attaches the download
 * and open click listeners for that position, and picks the icon by looking the file name up in
 * the shared Glob.mAllSavedStatusesList.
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

public class StatusVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final ArrayList<fileInfo> files;

    public final ShareListener shareListener;
    public final DownloadListener downloadListener;

    public interface ShareListener {
    }

    public interface DownloadListener {
    }

    public StatusVideoAdapter(Context context, ArrayList<fileInfo> files,
                              DownloadListener downloadListener, ShareListener shareListener) {
        this.context = context;
        this.files = files;

        this.downloadListener = downloadListener;
        this.shareListener = shareListener;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status_video, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderRoot, int position) {
        // The cast holds because onCreateViewHolder only ever creates StatusViewHolder.
        StatusViewHolder holder = (StatusViewHolder) holderRoot;

        Glide.with(context).asBitmap().load(files.get(position).getFilePath()).into(holder.mainImage);
        // Both listeners receive this adapter and the position captured at bind time.
        holder.downloadImage.setOnClickListener(new VideoDownloadClickListener(this, position));
        holder.cardView.setOnClickListener(new VideoOpenClickListener(this, position));

        try {
            // A status counts as saved when a saved file has the same name
            String fileName = files.get(position).getFileName();
            boolean alreadySaved = false;
            // This is a linear scan that compares file names only: a status named a.mp4 counts as
            // saved if any saved entry is also named a.mp4.
            for (fileInfo savedStatus : Glob.mAllSavedStatusesList) {
                if (savedStatus.getFileName().equals(fileName)) {
                    alreadySaved = true;
                    break;
                }
            }
            // Both branches set both icons, so a rebound row ends with exactly one of them
            // visible.
            if (alreadySaved) {
                holder.downloadImage.setVisibility(View.GONE);
                holder.downloadedImage.setVisibility(View.VISIBLE);
            } else {
                holder.downloadedImage.setVisibility(View.GONE);
                holder.downloadImage.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {
            // On any failure here, the icons keep whatever visibility they had before.
            e.printStackTrace();
        }

    }


    /**
     * This is an inner class so it can read the adapter's context for the screen width.
     */
    public class StatusViewHolder extends RecyclerView.ViewHolder {
        public final CardView cardView;
        public final ImageView mainImage;
        public final ImageView downloadImage;
        public final ImageView downloadedImage;

        public StatusViewHolder(View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.card_view_main);
            mainImage = itemView.findViewById(R.id.image_view_main);
            downloadImage = itemView.findViewById(R.id.image_view_download);
            downloadedImage = itemView.findViewById(R.id.image_view_downloaded);

            float widthPixels = context.getResources().getDisplayMetrics().widthPixels;

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                    mainImage.getLayoutParams();
            // The thumbnail is sized from the screen width: on a 1080-pixel-wide screen the height
            // is 600 and the width 540. The params are changed in place before the row is first
            // laid out, and the cast requires the image's parent to be a RelativeLayout.
            layoutParams.height = (int) (widthPixels / 1.8);
            layoutParams.width = (int) (widthPixels / 2);
        }
    }
}
