/*
 * Forwards a long press to the holder's listener; its boolean answer becomes the long-click
 * result, where true marks the press as consumed.
 */
package app.adapter;

import android.view.View;

public class ViewHolderLongClickListener implements View.OnLongClickListener {
    public final BaseViewHolder holder;

    public ViewHolderLongClickListener(BaseViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        return holder.listener.onItemLongClick(holder.getAdapterPosition(), holder);
    }
}
