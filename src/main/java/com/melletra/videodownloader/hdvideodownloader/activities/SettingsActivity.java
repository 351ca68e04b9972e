/*
 * Shows the settings screen: the video download folder and three tappable rows that clear browsing
 * history through FavAndHisManager, clear cookies and cache through Utils, or open the privacy
 * policy page in another app. Each row works on its own and keeps no state beyond the manager
 * created in onCreate. The back icon and the toolbar home item both leave through back navigation,
 * and the other lifecycle overrides only pass through to the superclass.
 */
package com.melletra.videodownloader.hdvideodownloader.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.utils.Common;
import com.melletra.videodownloader.hdvideodownloader.utils.FavAndHisManager;
import com.melletra.videodownloader.hdvideodownloader.utils.SharedPref;
import com.melletra.videodownloader.hdvideodownloader.utils.Utils;

public class SettingsActivity extends AppCompatActivity {

    public FavAndHisManager favAndHisManager;
    public LinearLayout historyLayout, cookieCacheLayout,privacyPolicyLayout;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // If the status drawable resource cannot be found, the NotFoundException is caught and
            // logged, and the screen still builds with the default window background.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);// change status bar
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setBackgroundDrawable(getDrawable(R.drawable.status));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        setContentView(R.layout.settings_activity);
        new SharedPref(SettingsActivity.this);
        setContentView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.settings_activity, null));

        // This instance belongs to this activity and is used only by the history row's click
        // handler below.
        favAndHisManager = new FavAndHisManager(this);

        ImageView backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.txt_down_location)).setText(Common.getVideoDir(this));
        historyLayout = findViewById(R.id.ll_history);
        historyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                favAndHisManager.deleteAllHistories();
                // The toast follows the delete call every time; no result from deleteAllHistories
                // is checked first.
                Toast.makeText(SettingsActivity.this, "History Clear Successfully", Toast.LENGTH_SHORT).show();
            }
        });

        cookieCacheLayout = findViewById(R.id.ll_cookie_cache);
        cookieCacheLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.clearCookies(SettingsActivity.this);
                // As with history, the message is shown right after clearCookies returns, whatever
                // it did.
                Toast.makeText(SettingsActivity.this, "Cookie and Cache Clear Successfully ", Toast.LENGTH_SHORT).show();
            }
        });

        privacyPolicyLayout = findViewById(R.id.privacy_policy);
        privacyPolicyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url="https://policy.example/2021/05/blog-post.html";
                Uri uri = Uri.parse(url);
                // ACTION_VIEW with a web URI lets the system pick an installed app that can open
                // the link.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });


    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) item is handled here; every other item goes to the default handling.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        super.onBackPressed();
        // Returning true marks the home selection as consumed after back navigation has run.
        return true;
    }

}
