/*
 * Retrofit callback that turns the category list from the server into the activity's tab pager. On
 * a non-empty list it builds the pager adapter, links the ViewPager and TabLayout, gives each tab
 * a custom view showing its category name, sets tab margins and adds a tab selection listener. A
 * missing body or a failed call shows the no-data layout instead. The result is stored on the
 * activity, so other code sees it through activity.categoryList.
 */
package app.video.callback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.activities.AllVideoActivity;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.CategoryData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryCallback implements Callback<CategoryData> {
    public final AllVideoActivity activity;

    public CategoryCallback(AllVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<CategoryData> call, Response<CategoryData> response) {
        // A null body is treated like a null list and leads to the no-data branch.
        activity.categoryList = response.body() == null ? null : response.body().data;
        if (activity.categoryList != null) {
            // An empty list matches neither branch, so the no-data layout keeps whatever
            // visibility it had.
            if (!activity.categoryList.isEmpty()) {
                List<CategoryData.Datum> categoryList = activity.categoryList;
                // The tab count is read before setupWithViewPager, so it is the number of tabs
                // that exist at this moment, not the number of categories.
                AllVideoActivity.CategoryPagerAdapter fragmentPagerAdapter = activity.new CategoryPagerAdapter(activity.getSupportFragmentManager(), activity.tabLayout.getTabCount(), categoryList);
                activity.viewPager.setAdapter(fragmentPagerAdapter);
                activity.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(activity.tabLayout));
                // Links the TabLayout to the pager adapter; the tabs read by getTabAt below are
                // looked up only after this call.
                activity.tabLayout.setupWithViewPager(activity.viewPager);
                activity.tabLayout.setSmoothScrollingEnabled(true);

                // Tab i is labelled with category i; with three categories, tabs 0 to 2 each get a
                // tab_view whose text is that category's name.
                for (int i = 0; i < categoryList.size(); i++) {
                    TabLayout.Tab tabAt = activity.tabLayout.getTabAt(i);
                    fragmentPagerAdapter.categoryList = categoryList;
                    View tabCustomView = LayoutInflater.from(activity).inflate(R.layout.tab_view, null);

                    TextView tabName = tabCustomView.findViewById(R.id.img_tab);
                    tabName.setText(fragmentPagerAdapter.categoryList.get(i).getCategory());
                    tabAt.setCustomView(tabCustomView);
                }


                for (int j = 0; j < activity.tabLayout.getTabCount(); j++) {
                    // The TabLayout's first child is cast to a ViewGroup and its children are
                    // taken as the tab views; each needs margin layout params for the cast below.
                    View view = ((ViewGroup) activity.tabLayout.getChildAt(0)).getChildAt(j);
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    // Sets 10 px of horizontal and 5 px of vertical margin on each tab, and
                    // requestLayout applies the change.
                    marginLayoutParams.setMargins(10, 5, 10, 5);
                    view.requestLayout();
                }

                // register the tab listener once
                TabChangeListener tabChangeListener = new TabChangeListener(activity);
                // The listener is added each time a non-empty response arrives on this activity.
                activity.tabLayout.addOnTabSelectedListener(tabChangeListener);

                activity.noDataLayout.setVisibility(View.INVISIBLE);

            }
        } else
            activity.noDataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(Call<CategoryData> call, Throwable t) {
        activity.noDataLayout.setVisibility(View.VISIBLE);
    }
}
