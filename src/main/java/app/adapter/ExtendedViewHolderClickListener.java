/*
 * Reports a tap to the holder's clickCallback with the position read at tap time, which stays
 * right after rows move but can be RecyclerView.NO_POSITION during a pending layout.
 */
package app.adapter;

import android.view.View;

public class ExtendedViewHolderClickListener implements View.OnClickListener {

    public final DetailedViewHolder holder;

    public ExtendedViewHolderClickListener(DetailedViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.clickCallback.onItemClick(holder.getAdapterPosition(), holder);
    }
}
