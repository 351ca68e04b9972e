/*
 * Shows saved statuses as thumbnails, choosing a video or image card layout from each file's name,
 * with a delete area on every card. Thumbnails load through Glide from the file path; card and
 * delete taps go through listener objects that call back with the view and the bound position,
 * leaving opening and deleting to the host's listeners.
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

import java.util.ArrayList;

public class SavedStatusAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final ArrayList<fileInfo> files;
    public final OnItemClickListener clickListener;
    public final OnDeleteClickListener deleteListener;

    public SavedStatusAdapter(Context context, ArrayList<fileInfo> files, OnItemClickListener listener, OnDeleteClickListener deleteListener) {
        this.context = context;
        this.files = files;
        this.clickListener = listener;
        this.deleteListener = deleteListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SavedStatusViewHolder holder;

        // View type 1 comes from getItemViewType for names containing .mp4; every other file uses
        // the image card.
        if (viewType == 1) {
            holder = new SavedStatusViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_saved_status_video, parent, false));
        } else {
            holder = new SavedStatusViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_saved_status_image, parent, false));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SavedStatusViewHolder viewHolder = (SavedStatusViewHolder) holder;

        Glide.with(context).asBitmap().load(files.get(position).getFilePath()).into(viewHolder.thumbnail);

        viewHolder.cardView.setOnClickListener(new ImageClickListener(this, position));
        // Made visible on every bind, so a reused holder never keeps a hidden delete area.
        viewHolder.deleteLayout.setVisibility(View.VISIBLE);
        viewHolder.deleteLayout.setOnClickListener(new ImageDeleteClickListener(this, position));
    }

    @Override
    public int getItemViewType(int position) {
        // Worked cases: "clip.mp4" gives 1, "photo.jpg" gives 0, and "note.png" also falls through
        // to 0; the .mp4 test reads the file name while the .jpg test reads the path.
        if (files.get(position).getFileName().contains(".mp4"))
            return 1;
        else if (files.get(position).getFilePath().contains(".jpg"))
            return 0;

        return 0;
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
     * pos is the index into files captured when the card was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    /**
     * pos is the index into files captured when the delete area was bound.
     */
    public interface OnDeleteClickListener {
        void onDeleteClick(View v, int pos);
    }

    public class SavedStatusViewHolder extends RecyclerView.ViewHolder {
        public final CardView cardView;
        public final ImageView thumbnail;
        public final RelativeLayout deleteLayout;

        public SavedStatusViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view_main);
            thumbnail = itemView.findViewById(R.id.image_view_main);
            deleteLayout = itemView.findViewById(R.id.image_view_delete);

            // On a 1080 px wide screen the thumbnail is 1080 / 1.5 = 720 px tall and 540 px wide;
            // the cast needs its parent in both card layouts to be a RelativeLayout.
            int width = context.getResources().getDisplayMetrics().widthPixels;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) thumbnail.getLayoutParams();
            params.height = (int) (width / 1.5);
            params.width = (int) (width / 2.0f);
        }
    }
}
