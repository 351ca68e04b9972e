package app.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DetailedViewHolder extends BaseViewHolder {

    public ItemEventListener clickCallback;
    public TextView titleView;
    public TextView detailView;
    public TextView footerView;
    public ImageView iconView;
    public View divider;
    public TextView subtitleView;
    public ImageView thumbnail;
    public LinearLayout infoLayout;
    public CheckBox checkBox;
    public ProgressBar progressBar;
    public TextView badgeView;
    public TextView countView;

    public DetailedViewHolder(View view) {
        super(view);

    }


}
