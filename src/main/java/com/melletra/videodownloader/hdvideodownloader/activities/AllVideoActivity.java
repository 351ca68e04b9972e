/*
 * Shows online video statuses in tabs, one per category. onCreate binds the views, queues a status
 * request whose reply goes to SongUrlCallback, and starts CategoryTask. CategoryTask posts to the
 * token address off the main thread and reads the "token" field of the JSON reply. Back on the
 * main thread it sends that token, after "Bearer ", with the category request, and
 * CategoryCallback handles the reply. A null token shows the no-data view instead.
 * CategoryPagerAdapter turns a category list into one VideoListFragment page per category.
 */
package com.melletra.videodownloader.hdvideodownloader.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.status.ui.VideoListFragment;
import app.video.callback.CategoryCallback;
import app.video.callback.SongUrlCallback;
import com.google.android.material.tabs.TabLayout;
import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.ApiClient;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.CategoryData;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

import org.json.JSONObject;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** the online video statuses: a tab for each category, each with its grid of videos, and a search by title */
public class AllVideoActivity extends AppCompatActivity {
    /**
     * Static, and set anew by each onCreate, so they hold the views of the latest instance.
     */
    public static EditText searchField;
    public static View inputLayout;
    public List<CategoryData.Datum> categoryList;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public View noDataLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_video);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        searchField = findViewById(R.id.et_search);
        inputLayout = findViewById(R.id.ll_search);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        noDataLayout = findViewById(R.id.linear_layout_no_data_found);

        // Runs alongside CategoryTask; neither request waits for the other.
        ApiClient.getVideoClient().getVideoStatusProvider().enqueue(new SongUrlCallback(this));
        new CategoryTask().execute();
    }

    /** gets a token, then the categories with it */
    public class CategoryTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            // An empty form body: the POST carries no fields.
            Request request = new Request.Builder().url(Glob.token_url).post(new FormBody.Builder().build()).build();
            try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
                // Any failure lands in the catch and yields null: a network error, a missing body,
                // a non-JSON reply or no "token" key. The try-with-resources closes the response
                // either way.
                return new JSONObject(response.body().string()).getString("token");
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String token) {
            // Null is the only failure signal doInBackground gives.
            if (token == null) {
                noDataLayout.setVisibility(View.VISIBLE);
                return;
            }
            // The token goes into getCatList prefixed with "Bearer ", and the reply is handled by
            // CategoryCallback with this activity.
            ApiClient.getVideoStatusClient().getCatList(Glob.category_url, "Bearer " + token).enqueue(new CategoryCallback(AllVideoActivity.this));
        }
    }

    public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
        public List<CategoryData.Datum> categoryList;

        public CategoryPagerAdapter(FragmentManager fm, int tabCount, List<CategoryData.Datum> categoryList) {
            super(fm);
            this.categoryList = categoryList;
        }

        @Override
        public Fragment getItem(int position) {
            // The page gets the category's index number under "pos", not its tab position. For
            // example, a category with index 7 in the first tab gets pos 7. A new fragment is
            // built on each call.
            Fragment page = new VideoListFragment();
            Bundle args = new Bundle();
            args.putInt("pos", categoryList.get(position).getIndexNumber());
            page.setArguments(args);
            return page;
        }

        @Override
        public int getCount() {
            return categoryList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categoryList.get(position).getCategory();
        }
    }
}
