/*
 * Holder with public slots for a richer row's title, subtitle, thumbnail, progress bar, checkbox
 * and action button; the constructor sets none of them, so whoever creates it fills them in.
 */
package app.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DetailedViewHolder extends BaseViewHolder {

    /**
     * Separate from the inherited listener; ExtendedViewHolderClickListener calls this one, so it
     * stays null until assigned.
     */
    public ItemEventListener clickCallback;
    public TextView downCountView;
    public TextView detailView;
    public TextView titleView;
    public ImageView thumbnail;
    public View divider;
    public TextView subtitleView;
    public ImageView actionButton;
    public LinearLayout infoLayout;
    public CheckBox checkBox;
    public ProgressBar progressBar;
    public TextView siteView;
    public TextView infoView;

    public DetailedViewHolder(View view) {
        super(view);

    }


}
