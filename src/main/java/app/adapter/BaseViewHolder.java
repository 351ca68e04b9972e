/*
 * Holder base that keeps a list of image views for BaseListAdapter to release on recycling, plus
 * an ItemEventListener that the click wrappers call with the live adapter position.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public ItemEventListener listener;
    public List<ImageView> imageViews = new ArrayList<>();

    public BaseViewHolder(View view) {
        super(view);
    }

    /**
     * Returns the child with the given id, typed as the caller asks; a ClassCastException caught
     * here is logged and null is returned.
     */
    public <T extends View> T findView(int resid) {
        try {
            return itemView.findViewById(resid);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return null;
    }


    public interface ItemEventListener {
        void onItemClick(int pos, BaseViewHolder holder);

        boolean onItemLongClick(int pos, BaseViewHolder holder);
    }
}
