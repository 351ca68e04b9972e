/*
 * Forwards a row tap to the holder's ItemEventListener with the position read at tap time, not
 * bind time.
 */
package app.adapter;

import android.view.View;

public class ViewHolderClickListener implements View.OnClickListener {
    public final BaseViewHolder holder;

    public ViewHolderClickListener(BaseViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.listener.onItemClick(holder.getAdapterPosition(), holder);
    }
}
