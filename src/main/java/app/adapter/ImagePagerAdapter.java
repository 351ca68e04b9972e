/*
 * Shows image files as swipeable pages, with one zoomable image per page loaded by Glide from each
 * entry's file path. instantiateItem inflates a page, adds it to the container and returns the
 * page's root view as its key. isViewFromObject and destroyItem cast that key back to
 * LinearLayout, so the page layout's root must be a LinearLayout.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.fileInfo;
import com.melletra.videodownloader.hdvideodownloader.utils.TouchImageView;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    public final Context context;
    public final LayoutInflater inflater;
    public final ArrayList<fileInfo> items;

    public ImagePagerAdapter(Context context, ArrayList<fileInfo> items) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View viewLayout = this.inflater.inflate(R.layout.item_image_statuses_pager_adapter, container, false);
        TouchImageView imgDisplay = viewLayout.findViewById(R.id.mImageView);
        // Pinch zoom is capped at four times the fitted size.
        imgDisplay.setMaxZoom(4f);
        Glide.with(this.context).asBitmap().load(this.items.get(position).getFilePath()).into(imgDisplay);
        container.addView(viewLayout);
        return viewLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((LinearLayout) object);
    }
}
