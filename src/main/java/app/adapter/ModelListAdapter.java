/*
 * Lists saved models (name, date, URL and thumbnail) and lets a search query narrow them. Two
 * lists are kept: models holds everything and filteredModels what is shown; both start as the same
 * list, and the Filter replaces filteredModels with either models itself or a new list of matches.
 * Binding, item count and row taps all use filteredModels, while deletion removes from both.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.Model;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.ModelAdapterListener;

import java.util.ArrayList;
import java.util.List;

public class ModelListAdapter extends RecyclerView.Adapter implements Filterable {


    /**
     * Full list the filter searches; it is the same object as filteredModels until a non-empty
     * query runs.
     */
    public List<Model> models;
    public transient Context context;
    public ModelAdapterListener listener;
    /**
     * Rows currently shown; every position in this adapter indexes this list.
     */
    public List<Model> filteredModels;


    public ModelListAdapter(Context context, ModelClickCallback callback, List<Model> models, ModelAdapterListener listener) {
        this.context = context;
        this.models = models;
        this.listener = listener;
        filteredModels = models;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Create a new view.
        View view = inflater.inflate(R.layout.row_item, null);
        return new ModelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ModelViewHolder myHolder = (ModelViewHolder) holder;
        final Model model = this.filteredModels.get(position);
        myHolder.nameView.setText(filteredModels.get(position).getItemName());
        myHolder.dateView.setText(filteredModels.get(position).getItemDate());
        myHolder.urlView.setText(filteredModels.get(position).getItemUrl());
        // Rows with stored image bytes show them decoded on each bind; others fall back to the
        // ic_web drawable.
        if (filteredModels.get(position).getItemImage() != null) {
            byte[] image = filteredModels.get(position).getItemImage();
            Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
            myHolder.thumbnail.setImageBitmap(bitmap);
        } else {
            myHolder.thumbnail.setImageResource(R.drawable.ic_web);
        }
        // The delete listener receives the model itself, while the row tap receives an index into
        // filteredModels.
        myHolder.deleteButton.setOnClickListener(new ItemDeleteClickListener(this, model, position));
        myHolder.itemView.setOnClickListener(new ContactSelectClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return filteredModels.size();
    }


    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            public Filter.FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();
                Log.e("toLowerCase", "oper  charString  " + charString);
                // this runs on the filter's own thread: the list on screen changes only in publishResults
                List<Model> result;
                // An empty query restores the full list itself, not a copy.
                if (charString.isEmpty()) {
                    result = models;
                } else {
                    List<Model> filteredList = new ArrayList<>();
                    // Only the name is compared, lowercased and trimmed, against the query
                    // lowercased but untrimmed: "tube" matches "My Tube ", but "vid " with a
                    // trailing space does not match "Video".
                    for (Model row : models) {

                        // match on the item name, ignoring case
                        if (row.getItemName().toLowerCase().trim().contains(charString.toLowerCase())) {

                            Log.e("toLowerCase", "row " + row.getItemName().toLowerCase().trim());


                            Log.e("toLowerCase", "charString  " + charString.toLowerCase());

                            filteredList.add(row);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swaps in the result list and rebinds every row, so listeners made from then on
                // carry positions in the new list.
                filteredModels = (ArrayList<Model>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    /**
     * Holder that looks up the five row views once, when it is created.
     */
    public class ModelViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView dateView;
        public TextView urlView;
        public ImageView deleteButton;
        public ImageView thumbnail;


        public ModelViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.item_name);
            dateView = view.findViewById(R.id.item_date);
            urlView = view.findViewById(R.id.item_url);
            deleteButton = view.findViewById(R.id.btn_delete_unit);
            thumbnail = view.findViewById(R.id.item_image);

        }


    }


    public interface ModelClickCallback {
    }
}
