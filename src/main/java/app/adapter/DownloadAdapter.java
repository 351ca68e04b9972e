/*
 * Binds download records to RecyclerView rows and keeps the shown list in step with download
 * events. onCreateViewHolder looks up each row's views once and wires its handlers: row taps and
 * long taps go through ItemClickForwarder, and taps on the action button go through
 * DownloadButtonHandler, and both read this adapter's listener and items at click time.
 * onBindViewHolder picks one of three layouts by download state: finished, not started, or any
 * other state, which is treated as in progress. updateItem, insertItem, removeItemById and
 * containsItem all match records by download id, ignoring case, and notify only the row that
 * changed.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.DownItem;
import com.melletra.videodownloader.hdvideodownloader.utils.FileUtil;
import com.melletra.videodownloader.hdvideodownloader.utils.ImageUtil;
import com.melletra.videodownloader.hdvideodownloader.utils.Function;

import java.util.List;

/**
 * The items, listener, context, layoutId and selectionMode fields used below are not declared
 * here, so they come from SelectableListAdapter or its parents.
 */
public class DownloadAdapter extends SelectableListAdapter<DownItem, DetailedViewHolder> {
    /**
     * May be null, in which case the show and hide steps are skipped.
     */
    public LinearLayout emptyView;
    public int highlightIndex = -1;
    public boolean showCount = false;



    /**
     * Adds an action-button callback to the row click callbacks, and DownloadButtonHandler casts
     * the adapter's listener to this type.
     */
    public interface DownloadButtonListener extends BaseListAdapter.ItemClickListener<DownItem> {
        void onDownloadButtonClick(int index, DownItem it);
    }

    /**
     * The listener goes into the inherited field, where both forwarder classes read it.
     */
    public DownloadAdapter(Context ctx, int viewId, List<DownItem> list, LinearLayout emptyView, DownloadButtonListener listener) {
        super(viewId, list, ctx);
        this.listener = listener;
        this.emptyView = emptyView;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a DetailedViewHolder.
        DetailedViewHolder viewHolder = (DetailedViewHolder) holder;
        DownItem item = items.get(position);
        // A null entry only reveals the empty view and leaves the row's contents as they were.
        if (item == null) {
            if (emptyView != null && emptyView.getVisibility() == View.GONE) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
                emptyView.setVisibility(View.GONE);
            }
            if (viewHolder.titleView != null) {
                viewHolder.titleView.setText(item.getDownloadFileName());
            }
            // The checkbox shows only in selection mode, and its checked state is set only then.
            viewHolder.checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);

            if (selectionMode) {
                viewHolder.checkBox.setChecked(item.isSelected());
            }

            if (viewHolder.siteView != null){
                viewHolder.siteView.setText(!TextUtils.isEmpty(item.getDownloadSite()) ? item.getDownloadSite().replace("http://", "").replace("https://", "") : "");
            }


            // Finished: the action button and progress bar are hidden and the info line shows the
            // duration and size.
            if(item.getDownloadState()== DownItem.DOWNLOAD_STATE_DONE){
                if(viewHolder.actionButton!=null)
                    viewHolder.actionButton.setVisibility(View.GONE);
                // With both values above zero this gives "<time> / <size>", with only the time it
                // gives "<time> / ", and with neither it stays empty.
                String info="";
                if (item.getDownloadFileTime() > 0) {
                    info += FileUtil.convertToStringTime(item.getDownloadFileTime()) + " / ";
                }
                if (item.getDownloadFileTotalSize() > 0) {
                    info += FileUtil.convertToStringRepresentation(item.getDownloadFileTotalSize());
                }
                viewHolder.infoView.setText(info);

                if (viewHolder.progressBar != null) {
                    viewHolder.progressBar.setVisibility(View.GONE);
                }

                if (viewHolder.downCountView != null) {
                    viewHolder.downCountView.setVisibility(showCount ? View.VISIBLE : View.GONE);
                    viewHolder.downCountView.setText("" + item.getDownloadCount());
                }
            } else if(item.getDownloadState()== DownItem.DOWNLOAD_STATE_NONE){
                String info="";
                if (item.getDownloadFileTime() > 0) {
                    info += FileUtil.convertToStringTime(item.getDownloadFileTime()) + " / ";
                }
                if (item.getDownloadFileTotalSize() > 0) {
                    info += FileUtil.convertToStringRepresentation(item.getDownloadFileTotalSize());
                }
                viewHolder.infoView.setText(info);
                if (viewHolder.progressBar != null) {
                    viewHolder.progressBar.setVisibility(View.GONE);
                }

                if (viewHolder.downCountView != null) {
                    viewHolder.downCountView.setVisibility(showCount ? View.VISIBLE : View.GONE);
                    viewHolder.downCountView.setText("" + item.getDownloadCount());
                }
            } else {
                if (viewHolder.progressBar != null) {
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                }

                long total = item.getDownloadFileTotalSize();
                long remain = item.getDownloadFileRemainSize();

                // A remaining size of 0 or less shows "Ready". Otherwise, with remain 1048576 and
                // total 4194304, both sizes are shown as FileUtil's size strings.
                if(remain<=0) viewHolder.infoView.setText("Ready");
                else viewHolder.infoView.setText(FileUtil.convertToStringRepresentation(remain) + " / " + FileUtil.convertToStringRepresentation(total));

                if (viewHolder.progressBar != null) {
                    // The bar's max is the total size and its progress is the remaining size, both
                    // cast to int.
                    viewHolder.progressBar.setMax((int) total);
                    viewHolder.progressBar.setProgress((int) remain);
                    // The icon is only updated inside the progress bar check, so a layout without
                    // a progress bar never changes it.
                    if (item.getDownloadState() == DownItem.DOWNLOAD_STATE_PAUSE) {
                        Log.e(" jk ", " DownloadAdapter 0 " + item.getDownloadState());
                        viewHolder.actionButton.setImageResource(R.drawable.ic_start_download);

                    } else {
                        Log.e(" jk ", " DownloadAdapter 1 " + item.getDownloadState());
                        viewHolder.actionButton.setImageResource(R.drawable.ic_pause);

                    }

                }


                // The detail and subtitle views are filled only in this in-progress branch: the
                // URL in one, and the duration and size line in the other.
                if (viewHolder.detailView != null) {
                    viewHolder.detailView.setText(item.getDownloadUrl());
                }
                if (viewHolder.subtitleView != null) {
                    String info="";
                    if (item.getDownloadFileTime() > 0) {
                        info += FileUtil.convertToStringTime(item.getDownloadFileTime()) + " / ";
                    }
                    if (item.getDownloadFileTotalSize() > 0) {
                        info += FileUtil.convertToStringRepresentation(item.getDownloadFileTotalSize());
                    }
                    viewHolder.subtitleView.setText(info);
                }

                if (viewHolder.downCountView != null) {
                    viewHolder.downCountView.setVisibility(showCount ? View.VISIBLE : View.GONE);
                    viewHolder.downCountView.setText("" + item.getDownloadCount());
                }
            }



            // A stored thumbnail is decoded at 120x68 dp converted to pixels. Failing that, a
            // frame is taken from the local file, and failing that, a placeholder icon is used.
            if (item.getDownloadThumbnail() != null) {
                viewHolder.thumbnail.setImageBitmap(ImageUtil.getImage(item.getDownloadThumbnail(), (int) Function.convertDpToPixel(120, context), (int) Function.convertDpToPixel(68, context)));
                viewHolder.thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                Bitmap b = null;
                // The path loses ".download", so "/x/a.mp4.download" becomes "/x/a.mp4". A null
                // path throws here and is caught, which leaves b null and selects the placeholder.
                try {
                     b = ThumbnailUtils.createVideoThumbnail(item.getDownloadFilePath().replace(".download", ""), MediaStore.Images.Thumbnails.MINI_KIND);
                }  catch (Exception e){
                    e.printStackTrace();
                }
                if (b != null) {
                    viewHolder.thumbnail.setImageBitmap(b);
                    viewHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    viewHolder.thumbnail.setImageDrawable(context.getDrawable(R.drawable.ic_videocam_gray_36));
                    viewHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the layout id given to the constructor without attaching it to the parent.
        // Binding null-checks several of these fields, so those views may be absent from the
        // layout.
        DetailedViewHolder holder = new DetailedViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        holder.infoLayout =  holder.findView(R.id.layout_download);
        holder.checkBox = holder.findView(R.id.checkbox);
        holder.divider = holder.findView(R.id.line);
        holder.thumbnail = holder.findView(R.id.item_iv);
        holder.titleView = holder.findView(R.id.item_text_title);
        holder.infoView = holder.findView(R.id.item_text_sub);
        holder.siteView = holder.findView(R.id.item_text_url);
        holder.actionButton = holder.findView(R.id.item_btn);
        holder.progressBar = holder.findView(R.id.item_progress);

        TextView sizeView = holder.findView(R.id.text_size);
        holder.downCountView = holder.findView(R.id.text_down_count);

        holder.detailView = holder.findView(R.id.item_text_ready_url);
        holder.subtitleView = holder.findView(R.id.item_text_ready_sub);

        // The row's click and long-click events reach ItemClickForwarder through holder.listener,
        // and the action button reaches DownloadButtonHandler through clickCallback.
        holder.listener = new ItemClickForwarder(this);
        holder.itemView.setOnClickListener(new ViewHolderClickListener(holder));
        holder.itemView.setOnLongClickListener(new ViewHolderLongClickListener(holder));

        holder.clickCallback = new DownloadButtonHandler(this);
        // The button listener is attached only when the layout has an action button.
        if (holder.actionButton != null) {
            holder.actionButton.setOnClickListener(new ExtendedViewHolderClickListener(holder));
        }

        return holder;
    }

    /**
     * Copies only the remaining size, state and count onto the stored item, keeping its other
     * fields, then rebinds that one row. It stops at the first id match, and an argument with a
     * null id matches nothing.
     */
    public void updateItem(DownItem downItem) {
        if (items != null && downItem != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) != null && items.get(i).getDownloadId() != null && items.get(i).getDownloadId().equalsIgnoreCase(downItem.getDownloadId())) {
                    items.get(i).setDownloadFileRemainSize(downItem.getDownloadFileRemainSize());
                    items.get(i).setDownloadState(downItem.getDownloadState());
                    items.get(i).setDownloadCount(downItem.getDownloadCount());
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * New downloads go to the top. An id that is already present is ignored, but an item with a
     * null id is always added, because containsItem returns false for it.
     */
    public void insertItem(DownItem downItem) {
        if (downItem != null && !containsItem(downItem)) {
            items.add(0, downItem);
            notifyItemInserted(0);
        }
    }

    /**
     * Removes only the first entry whose id matches, and notifies its old position so the rows
     * below shift up.
     */
    public void removeItemById(String id) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) != null && items.get(i).getDownloadId() != null && items.get(i).getDownloadId().equalsIgnoreCase(id)) {
                    items.remove(i);
                    notifyItemRemoved(i);
                    break;
                }
            }
        }
    }

    /**
     * Rebinds one row, for example after its item was changed directly.
     */
    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    /**
     * Does not notify the adapter, so rows already on screen keep the old count visibility until
     * they are rebound.
     */
    public void setShowCount(boolean showCount) {
        this.showCount = showCount;
    }

    /**
     * A linear scan that returns false for a null list, a null argument or a null id.
     */
    public boolean containsItem(DownItem downItem) {
        boolean contain = false;
        if (items != null && downItem != null && downItem.getDownloadId() != null) {
            for (DownItem it : items) {
                if (it != null && it.getDownloadId() != null && it.getDownloadId().equalsIgnoreCase(downItem.getDownloadId())) {
                    contain = true;
                    break;
                }
            }
        }
        return contain;
    }
}
