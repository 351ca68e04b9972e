/*
 * Shows one promoted app from Glob.mAppsData, chosen by the pos argument. Glide loads its icon,
 * and its name, its description and a hard-coded rating from the count array fill the text views.
 * The install button opens that app's store page.
 */
package app.status.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

public class TopAppFragment extends Fragment {
    /**
     * Ratings indexed by the same pos as Glob.mAppsData, so pos must stay within 0 to 3.
     */
    public String[] count = {"4.6", "4.5", "4.6", "4.4"};
    public int ptn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null; a missing pos key defaults to 0.
        ptn = getArguments().getInt("pos", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_top_apps, container, false);


        ImageView iv = view.findViewById(R.id.iv_app_icon);
        Glide.with(getActivity()).asBitmap().load(Glob.mAppsData.get(ptn).getIcon()).into(iv);

        TextView tv = view.findViewById(R.id.tv_app_name);
        tv.setText(Glob.mAppsData.get(ptn).getName());

        TextView tv_count = view.findViewById(R.id.tv_rate_count);
        tv_count.setText(count[ptn]);

        TextView tv_des = view.findViewById(R.id.tv_app_dis);
        tv_des.setText(Glob.mAppsData.get(ptn).getDescription());

        LinearLayout ll = view.findViewById(R.id.ll_install);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = Glob.mAppsData.get(ptn).getPackageName();
                try {
                    // Tries the store app's market scheme first; if no activity handles it,
                    // ActivityNotFoundException falls through to the store's web page for the same
                    // package id.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +
                            id)).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK));
                } catch (ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                    // Both intents use the no-history, new-document and multiple-task flags, so
                    // the store opens as its own task entry and is not kept in the history once
                    // left.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK));
                }
            }
        });

        return view;
    }
}
