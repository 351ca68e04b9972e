/*
 * Base for list adapters that keep their rows in a plain List, report its size as the item count,
 * and release row images when a row is recycled.
 */
package app.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.melletra.videodownloader.hdvideodownloader.utils.ImageUtil;

import java.util.List;

public abstract class BaseListAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter {


    public List<T> items;
    public Context context;
    public ItemClickListener<T> listener;
    public int layoutId;

    public BaseListAdapter(int layoutId, List<T> items, Context context) {
        super();
        this.layoutId = layoutId;
        this.items = items;
        this.context = context;

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder vh) {
        // Every holder must be a BaseViewHolder for this cast to work; each ImageView that a
        // subclass registered in imageViews goes to ImageUtil.recycleImageView as the row leaves
        // use.
        for (ImageView imageView : ((BaseViewHolder) vh).imageViews) {
            ImageUtil.recycleImageView(imageView);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Callback for taps and long taps on a row, given the row index and the item at that index.
     */
    public interface ItemClickListener<T> {
        void OnItemClick(int pos, T item);

        void OnItemLongClick(int pos, T item);
    }


}
