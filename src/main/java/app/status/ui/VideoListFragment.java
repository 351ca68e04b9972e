/*
 * Shows a two-column grid of videos fetched page by page from a remote API for the category given
 * by the "pos" argument. It first gets a token through an OkHttp POST run in an AsyncTask, then
 * requests pages through Retrofit calls that carry that token. Each page is shuffled and then
 * either replaces the grid or is appended to it. A scroll listener asks for the next page once the
 * end is visible, and the shared page, loading and lastPageReached fields prevent overlapping or
 * extra requests. A response without a record total triggers a new token fetch, which resumes
 * loading.
 */
package app.status.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.activities.AllVideoActivity;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.ApiClient;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.ApiInterface;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.StatusData;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.VideosData;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoListFragment extends Fragment {

    public VideoAdapter adapter;
    public RelativeLayout loadMoreLayout;
    public LinearLayout noDataLayout;

    /**
     * Category index from the "pos" argument; it stays 0 when there are no arguments, and both 0
     * and 1 send sub-filter "0".
     */
    public int position;

    /**
     * Number of the last page requested: it is raised before each request and lowered again when a
     * request fails or is retried, so after the first successful load it is 1.
     */
    public int page = 0;
    /**
     * Set when a page comes back empty or page reaches totalPages; while it is set, scrolling
     * requests nothing more.
     */
    public boolean lastPageReached = false;
    /**
     * True from the start of a request until the request succeeds or stopLoading runs; it keeps
     * the scroll listener from sending overlapping requests.
     */
    public boolean loading = false;
    /**
     * Set by the first loadVideos call; TokenFetcher uses it to choose between replacing the grid
     * and appending to it.
     */
    public boolean initialized = false;
    public List<VideosData> videos = new ArrayList<>();
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public Integer totalRecords, totalPages;
    /**
     * Page size reported by the server; the scroll listener waits until the grid holds at least
     * this many items, and 0 before any response lets any count pass.
     */
    public int recordsPerPage = 0;
    public int[] gridSpans = {3, 4, 5};
    /**
     * Kept on the fragment instance, so a view rebuilt for the same instance reuses the token
     * instead of fetching a new one.
     */
    public String token = null;
    /**
     * Held so that onDestroyView can remove the very listener that was added.
     */
    public TextWatcher searchWatcher;

    public VideoListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt("pos");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.category_item_fragment, container, false);
        recyclerView = view.findViewById(R.id.recyclerview);
        loadMoreLayout = view.findViewById(R.id.rv_load_more);
        noDataLayout = view.findViewById(R.id.no_data_found);

        // The instance and its fields can outlive a view, so paging restarts here along with the
        // new, empty adapter.
        page = 0;
        loading = false;
        lastPageReached = false;
        recordsPerPage = 0;

        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VideoAdapter(getContext());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                boolean hasMore = false;

                // More may be requested only when no request is in flight and the last page has
                // not been reached.
                if (!loading && !lastPageReached) hasMore = true;

                // True when the last visible row is the final item: 2 visible items starting at
                // position 8 of 10 gives 10 >= 10.
                boolean endHasBeenReached =
                        visibleItemCount + firstVisibleItemPosition >= totalItemCount;
                // findFirstVisibleItemPosition gives -1 when nothing is shown, so an empty grid
                // never loads more.
                boolean hasData = firstVisibleItemPosition >= 0;
                boolean hasEnoughItems = (totalItemCount >= recordsPerPage);

                boolean mCanScroll = false;
                if (hasData) if (endHasBeenReached) if (hasEnoughItems) if (hasMore)
                    mCanScroll = true;

                if (mCanScroll)
                    if (totalPages >= page) {
                        if (loadMoreLayout.getVisibility() == RelativeLayout.GONE) {
                            loadMoreLayout.setVisibility(RelativeLayout.VISIBLE);
                        }
                        // Appends the next page using the token kept from earlier loads.
                        loadVideos(false, token);
                    }
            }
        });

        // With a token from an earlier view, loading starts at once; otherwise TokenFetcher starts
        // the first load when its token arrives.
        if (token != null) {
            loadVideos(true, token);
        } else {
            new TokenFetcher().execute();
        }

        AllVideoActivity.searchField.addTextChangedListener(searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change builds a new TitleFilter over the current adapter and passes it
                // the whole text.
                new TitleFilter(adapter).filter(s);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return view;
    }

    /** the search field outlives this view: its filter goes with the view */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AllVideoActivity.searchField.removeTextChangedListener(searchWatcher);
    }

    /** a load is over without new videos: the spinner goes, the next scroll may ask again, an empty list says so */
    public void stopLoading() {
        loading = false;
        loadMoreLayout.setVisibility(RelativeLayout.GONE);
        if (adapter.videos.isEmpty()) noDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Runs the token request off the main thread in doInBackground and handles the result on the
     * main thread in onPostExecute; the result is the response body as a String, or null on any
     * failure.
     */
    public class TokenFetcher extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            String result = null;
            OkHttpClient okHttpClient = new OkHttpClient();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(Glob.token_url);
            // An empty form body makes this a POST with no fields.
            requestBuilder.post(new FormBody.Builder().build());
            try {
                okhttp3.Response response = okHttpClient.newCall(requestBuilder.build()).execute();
                Log.e("h_JP", "doInBackground: " + response);
                Log.e("h_JP", "doInBackground: " + response.body());
                // A non-success status is closed and turned into an IOException, so it ends in the
                // same null result as a network error.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                }

                return result = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public void onPostExecute(Object s) {
            super.onPostExecute(s);
            String response = (String) s;
            Log.e("TAG", "doInBackground ::: " + (response != null ? "response received" : "no response"));
            if (response != null) {
                try {
                    Log.e("h_JP", "try ::::  ");
                    JSONObject jsonObject = new JSONObject(response);
                    token = jsonObject.getString("token");
                    Log.e("h_JP", "token_api ::::  received");
                    // Before any load, this fills the grid. Afterwards it is a refresh requested
                    // by loadVideos, so the page that was rolled back is requested again and
                    // appended: if page 3 came back without totalRecords, page went back to 2 and
                    // this call raises it to 3 again.
                    if (!initialized) loadVideos(true, token);
                    else {
                        if (loadMoreLayout.getVisibility() == RelativeLayout.GONE) {
                            loadMoreLayout.setVisibility(RelativeLayout.VISIBLE);
                        }
                        loadVideos(false, token);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    stopLoading();
                }
            } else {
                stopLoading();
            }
        }
    }

    /**
     * Requests the next page for this category; reset replaces the grid's list, and false appends
     * to it. It sets initialized and loading and raises page before the call, and the callbacks
     * undo the page step on a null body, a missing total or a network failure, so the same page is
     * requested next time.
     */
    public void loadVideos(boolean reset, String jwTtoken) {
        initialized = true;
        loading = true;
        page++;
        // The raw token is sent with a "Bearer " prefix.
        String token = "Bearer " + jwTtoken;
        String sub_filter;
        ApiInterface apiInterface;
        // The two branches differ only in the sub-filter: position 1 sends "0", and any other
        // position sends its own number, so 3 sends "3".
        if (position == 1) {
            sub_filter = "0";
            apiInterface = ApiClient.getVideoStatusClient();
            Call<StatusData> call = apiInterface.getVideoList(Glob.main_video_url, token, String.valueOf(page), sub_filter);
            call.enqueue(new Callback<StatusData>() {
                @Override
                public void onResponse(Call<StatusData> call, Response<StatusData> response) {
                    StatusData data = response.body();
                    if (data != null) {
                        totalRecords = data.getTotalRecords();
                        // A body without totalRecords is taken to mean a new token is needed: page
                        // is rolled back and TokenFetcher restarts the load, while loading stays
                        // true so scrolling sends nothing in the meantime.
                        if (totalRecords == null) {
                            page--;
                            new TokenFetcher().execute();
                            return;
                        }

                        totalPages = data.getTotalPages();
                        videos = data.getData();
                        recordsPerPage = data.getRecordsPage();
                        // An empty page marks the end of the list.
                        if (videos.isEmpty()) {
                            lastPageReached = true;
                            stopLoading();
                            return;
                        }

                        if (reset) {
                            // Shuffling reorders items within this page only; earlier pages keep
                            // their order.
                            Collections.shuffle(videos);
                            adapter.videos = videos;
                            adapter.notifyDataSetChanged();
                            if (loadMoreLayout.getVisibility() == RelativeLayout.VISIBLE) {
                                loadMoreLayout.setVisibility(RelativeLayout.GONE);
                            }
                        } else {
                            Collections.shuffle(videos);
                            // The insert position is taken before addAll: with 20 items shown and
                            // 10 new ones, rows 20 to 29 are announced as inserted.
                            int positionStart = adapter.videos.size();
                            adapter.videos.addAll(videos);
                            int itemCount = videos.size();
                            adapter.notifyItemRangeInserted(positionStart, itemCount);
                            if (loadMoreLayout.getVisibility() == RelativeLayout.VISIBLE) {
                                loadMoreLayout.setVisibility(RelativeLayout.GONE);
                            }
                        }
                        loading = false;
                        // totalPages is unboxed for the comparison, so after page 5 of 5 no
                        // further page is requested.
                        if (page == totalPages) lastPageReached = true;
                        // INVISIBLE hides the no-data view once items have loaded while keeping
                        // its space in the layout.
                        noDataLayout.setVisibility(View.INVISIBLE);
                    } else {
                        // Retrofit gives a null body for non-success responses; page steps back so
                        // the next scroll requests the same page.
                        page--;
                        stopLoading();
                    }
                }

                @Override
                public void onFailure(Call<StatusData> call, Throwable t) {
                    call.cancel();
                    page--;
                    stopLoading();
                }
            });
        } else {
            sub_filter = String.valueOf(position);
            apiInterface = ApiClient.getVideoStatusClient();
            Call<StatusData> call = apiInterface.getVideoList(Glob.main_video_url, token, String.valueOf(page), String.valueOf(position));
            // Same handling as the position 1 branch above, with the category number as the
            // sub-filter.
            call.enqueue(new Callback<StatusData>() {
                @Override
                public void onResponse(Call<StatusData> call, Response<StatusData> response) {
                    StatusData data = response.body();
                    if (data != null) {
                        totalRecords = data.getTotalRecords();
                        if (totalRecords == null) {
                            page--;
                            new TokenFetcher().execute();
                            return;
                        }

                        totalPages = data.getTotalPages();
                        videos = data.getData();
                        recordsPerPage = data.getRecordsPage();
                        if (videos.isEmpty()) {
                            lastPageReached = true;
                            stopLoading();
                            return;
                        }

                        if (reset) {
                            Collections.shuffle(videos);
                            adapter.videos = videos;
                            adapter.notifyDataSetChanged();
                            if (loadMoreLayout.getVisibility() == RelativeLayout.VISIBLE) {
                                loadMoreLayout.setVisibility(RelativeLayout.GONE);
                            }
                        } else {
                            Collections.shuffle(videos);
                            int positionStart = adapter.videos.size();
                            adapter.videos.addAll(videos);
                            int itemCount = videos.size();
                            adapter.notifyItemRangeInserted(positionStart, itemCount);
                            if (loadMoreLayout.getVisibility() == RelativeLayout.VISIBLE) {
                                loadMoreLayout.setVisibility(RelativeLayout.GONE);
                            }
                        }
                        loading = false;
                        if (page == totalPages) lastPageReached = true;
                        noDataLayout.setVisibility(View.INVISIBLE);
                    } else {
                        page--;
                        stopLoading();
                    }
                }

                @Override
                public void onFailure(Call<StatusData> call, Throwable t) {
                    call.cancel();
                    page--;
                    stopLoading();
                }
            });
        }
    }

    /**
     * Binds the videos list, which loadVideos either replaces or appends to; the item count
     * follows that list.
     */
    public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public Context context;
        public VideoListFragment fragment = VideoListFragment.this;
        public List<VideosData> videos, filteredVideos;

        public VideoAdapter(Context context) {
            this.context = context;
            // Starts empty, so the grid shows nothing before the first page arrives.
            this.videos = new ArrayList<>();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.category_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            // Both branches bind the item the same way; only the click listener differs, chosen by
            // whether Glob.isInternetConnection returns true.
            if (Glob.isInternetConnection(context)) {
                // Holders are recycled, so visibility is set again on every bind.
                videoViewHolder.tempBigLayout.setVisibility(View.GONE);
                videoViewHolder.cardView.setVisibility(View.VISIBLE);
                videoViewHolder.titleView.setText(videos.get(position).getTitle());
                Glide.with(context).load(videos.get(position).getThumb()).into(videoViewHolder.thumbView);
                // A MARQUEE ellipsis scrolls only while the TextView is selected and single-line.
                videoViewHolder.titleView.setSelected(true);
                videoViewHolder.titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                videoViewHolder.titleView.setSingleLine(true);
                videoViewHolder.cardView.setOnClickListener(new VideoPageClickListener(this, position));
            } else {
                videoViewHolder.tempBigLayout.setVisibility(View.GONE);
                videoViewHolder.cardView.setVisibility(View.VISIBLE);
                videoViewHolder.titleView.setText(videos.get(position).getTitle());
                Glide.with(context).load(videos.get(position).getThumb()).into(videoViewHolder.thumbView);
                videoViewHolder.titleView.setSelected(true);
                videoViewHolder.titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                videoViewHolder.titleView.setSingleLine(true);
                videoViewHolder.cardView.setOnClickListener(new VideoOpenClickListener(this, position));
            }
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        /**
         * Finds the item views and sizes the thumbnail from the screen width when each holder is
         * created.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public CardView cardView;
            public ImageView thumbView;
            public TextView titleView;

            public final FrameLayout tempBigLayout, adPlaceholder;

            public VideoViewHolder(View view) {
                super(view);

                thumbView = view.findViewById(R.id.item_thumb);
                titleView = view.findViewById(R.id.name);
                cardView = view.findViewById(R.id.cardview);
                CardView view1 = view.findViewById(R.id.view1);

                float width = context.getResources().getDisplayMetrics().widthPixels;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) thumbView.getLayoutParams();
                // The thumbnail is half the screen width wide and the screen width divided by 1.4
                // tall, so a 1080-pixel screen gives 540 by 771.
                params.height = (int) (width / 1.4);
                params.width = (int) (width / 2f);

                tempBigLayout = view.findViewById(R.id.lytTempBig);
                Space space = view.findViewById(R.id.space);
                adPlaceholder = view.findViewById(R.id.fl_adplaceholder);
            }

        }
    }
}
