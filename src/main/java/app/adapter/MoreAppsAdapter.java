/*
 * Shows a list of other apps, each with an icon loaded through Glide, a name and an install
 * button. Taps on any of the three go through small listener objects to one AppItemClickListener
 * callback, which gets the tapped view and row position and has to tell from the view which part
 * was hit.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.MyMoreAppsData;

import java.util.ArrayList;

public class MoreAppsAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Read by the click listener objects at tap time, not copied into them.
     */
    public AppItemClickListener listener;
    public ArrayList<MyMoreAppsData.AppsData> apps;

    public MoreAppsAdapter(Context context, ArrayList<MyMoreAppsData.AppsData> apps, AppItemClickListener li) {
        this.context = context;
        listener = li;
        this.apps = apps;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.item_more_apps, parent, false);
        return new MoreAppsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MoreAppsViewHolder myHolder = (MoreAppsViewHolder) holder;
        Glide.with(context).asBitmap().load(apps.get(position).getIcon()).into(myHolder.iconView);
        myHolder.nameView.setText(apps.get(position).getName());
        // Marks the name selected, which a TextView needs before marquee ellipsizing will scroll a
        // long name, if the layout enables it.
        myHolder.nameView.setSelected(true);
        // A fresh listener per bind captures this row's position for each of the three views.
        myHolder.nameView.setOnClickListener(new AppNameClickListener(this, position));
        myHolder.iconView.setOnClickListener(new AppIconClickListener(this, position));
        myHolder.installButton.setOnClickListener(new AppInstallClickListener(this, position));
    }

    /**
     * Each position gets its own view type, so a holder is reused only for the row it was created
     * for.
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
        return apps.size();
    }

    /**
     * Single callback for icon, name and install taps; pos indexes apps as bound.
     */
    public interface AppItemClickListener {
        void onRecyclerItemClick(View v, int pos);
    }

    public class MoreAppsViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public TextView installButton;

        public MoreAppsViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_app_icon);
            nameView = itemView.findViewById(R.id.tv_app_name);
            installButton = itemView.findViewById(R.id.btn_install_now);
        }
    }
}
