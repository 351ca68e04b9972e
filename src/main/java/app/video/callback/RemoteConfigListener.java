/*
 * Completion listener for the splash screen's Remote Config fetch. After a successful fetch it
 * activates the fetched values by writing them into the activated-config cache. It then copies ad
 * unit IDs into Glob and starts an interstitial load when the flag is set. A failed fetch changes
 * nothing, including storageChecked.
 */
package app.video.callback;

import android.util.Log;

import app.ads.AdsInitializer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.ActivatedConfigListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.melletra.videodownloader.hdvideodownloader.activities.Splashscreen;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

public class RemoteConfigListener implements OnCompleteListener<Void> {
    public final Splashscreen splashscreen;

    public RemoteConfigListener(Splashscreen splashscreen) {
        this.splashscreen = splashscreen;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {

            // activate the fetched config when it differs from the active one
            FirebaseRemoteConfig config = splashscreen.remoteConfig;
            // The blocking reads wait for each cache's stored container; no fetched container
            // means nothing to activate.
            ConfigContainer fetched = config.fetchedConfigsCache.getBlocking();
            if (fetched != null) {
                ConfigContainer active = config.activatedConfigsCache.getBlocking();
                // The same fetch time means the fetched config is already active, so the write is
                // skipped.
                if (active == null || !fetched.fetchTime.equals(active.fetchTime)) {
                    ConfigCacheClient activeStore = config.activatedConfigsCache;
                    synchronized (activeStore) {
                        // Sets the activated cache's in-memory task to the fetched container at
                        // once, under the cache's lock, so reads through it see the new values
                        // without waiting for the store started next.
                        activeStore.cachedContainerTask = Tasks.forResult(fetched);
                    }
                    // ActivatedConfigListener runs on the config's executor only after the store
                    // succeeds.
                    activeStore.put(fetched, false).addOnSuccessListener(config.executor, new ActivatedConfigListener(config));
                }
            }

            // Set after the activation step whether or not a write happened.
            splashscreen.storageChecked = true;

            // Appending "" turns a null into the text "null", and matches("") is true only for an
            // empty string. So an empty value keeps Glob's current ID and any other value, such as
            // "abc", replaces it.
            if (!(splashscreen.remoteConfig.getString("google_native") + "").matches("")) {
                Glob.google_native = splashscreen.remoteConfig.getString("google_native") + "";
            }
            if (!(splashscreen.remoteConfig.getString("google_native_banner") + "").matches("")) {
                Glob.google_native_banner = splashscreen.remoteConfig.getString("google_native_banner") + "";
            }
            if (!(splashscreen.remoteConfig.getString("google_banner") + "").matches("")) {
                Glob.google_banner = splashscreen.remoteConfig.getString("google_banner") + "";
            }
            if (!(splashscreen.remoteConfig.getString("google_inter_new") + "").matches("")) {
                Glob.google_inter_new = splashscreen.remoteConfig.getString("google_inter_new") + "";
            }
            if (!(splashscreen.remoteConfig.getString("google_appopen") + "").matches("")) {
                Glob.google_appopen = splashscreen.remoteConfig.getString("google_appopen") + "";
            }
            // Unlike the IDs above, this and the fb_* values are copied even when empty,
            // overwriting earlier values.
            Glob.firebase_inter = ""+splashscreen.remoteConfig.getString("firebase_inter");
            // matches needs the whole string to equal "yes", case-sensitive, so "Yes" or "yes "
            // does not start a load.
            if(Glob.firebase_inter.matches("yes")){
                // Runs after google_inter_new is updated, because load reads Glob.google_inter_new
                // for the ad unit ID.
                AdsInitializer.load(splashscreen);
            }
            Glob.fb_native = splashscreen.remoteConfig.getString("fb_native") + "";
            Glob.fb_native_banner = splashscreen.remoteConfig.getString("fb_native_banner") + "";
            Glob.fb_banner = splashscreen.remoteConfig.getString("fb_banner") + "";

            Log.d("r----", "firebase_inter---"+Glob.firebase_inter);
            Log.d("r----", "google_native---"+Glob.google_native);
            Log.d("r----", "google_native_banner---"+Glob.google_native_banner);
            Log.d("r----", "google_banner---"+Glob.google_banner);
            Log.d("r----", "google_inter---"+Glob.google_inter_new);
            Log.d("r----", "google_appopen---"+Glob.google_appopen);
        }
    }
}
