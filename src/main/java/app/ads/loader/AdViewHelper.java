/*
 * Renders native ads into containers passed in by the caller, from three sources: a loaded Google
 * unified native ad, a house ad drawn at random from Glob.mAppsData, and the Facebook ad held in
 * the static facebookNativeAd. Each method inflates an ad layout, sizes its media view to one
 * fifth of Glob.height and fills its text and image views. Clicks are wired either through the ad
 * SDK or to a store page. The Facebook path depends on shared state: facebookNativeAd must hold a
 * loaded ad before showFacebookNativeAd runs, and NativeAdLoader compares incoming ads against it.
 */
package app.ads.loader;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.internal.ads.AdsLogger;
import com.google.android.gms.internal.ads.UnifiedNativeAdImpl;
import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdViewHelper extends Activity {

    /**
     * showFacebookNativeAd reads this without a null check, so it must already hold a loaded ad.
     * NativeAdLoader renders only an ad that is this same instance.
     */
    public static NativeAd facebookNativeAd;

    /**
     * Replaces the contents of frameLayout with a Google unified native ad view bound to
     * unifiedNativeAd. Asset views are assigned to the UnifiedNativeAdView before setNativeAd,
     * which lets the SDK track them.
     */
    public static void populateGoogleNativeAd(final Activity activity, FrameLayout frameLayout, UnifiedNativeAd unifiedNativeAd) {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // The layout is inflated with no parent, so it is attached only when added to frameLayout
        // at the end.
        View unifiedNativeAdLayout = layoutInflater.inflate(R.layout.ads_google_native, null);
        final UnifiedNativeAdView unifiedNativeAdView = unifiedNativeAdLayout.findViewById(R.id.gl_native_ad_unified_view);

        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.gl_native_ad_icon));
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.gl_native_ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.gl_native_ad_body));

        MediaView mediaView = unifiedNativeAdView.findViewById(R.id.gl_native_ad_media_view);
        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
        // The media height is one fifth of Glob.height; for 2000 pixels that is 400.
        layoutParams.height = (int) (Glob.height / 5.0F);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mediaView.setLayoutParams(layoutParams);

        unifiedNativeAdView.setMediaView(mediaView);
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.gl_native_ad_call_to_action));

        // The cast lets the icon and headline be read straight from the implementation class. It
        // throws ClassCastException for any other UnifiedNativeAd type.
        UnifiedNativeAdImpl nativeAdImpl = (UnifiedNativeAdImpl) unifiedNativeAd;
        // A missing icon is set to GONE and collapses its space. A missing body or call to action
        // below is only set to INVISIBLE and keeps its space.
        if (nativeAdImpl.icon == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(nativeAdImpl.icon.drawable);
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        TextView headlineView = ((TextView) unifiedNativeAdView.getHeadlineView());
        String headline = null;
        // If the remote call fails, the headline stays null and the view shows no text.
        try {
            headline = nativeAdImpl.source.getHeadline();
        } catch (RemoteException e) {
            AdsLogger.error("", e);
        }
        headlineView.setText(headline);

        if (unifiedNativeAd.getBody() == null) {
            unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
        }

        if (unifiedNativeAd.getCallToAction() == null) {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        }

        // This call comes after every asset view is set, so the SDK registers them all.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);

        // Clearing the container first makes the new ad replace, not stack on, any earlier one.
        frameLayout.removeAllViews();
        frameLayout.addView(unifiedNativeAdLayout);

    }

    /**
     * Shows a house ad for one of the apps in Glob.mAppsData in place of the placeholder card. It
     * does nothing when the list is null or empty, or when the activity is finishing. The card is
     * appended to adContainer without clearing it first.
     */
    public static void showMyAppsAd(final Activity activity, LinearLayout adContainer, CardView placeholder) {

        if (Glob.mAppsData != null && Glob.mAppsData.size() != 0 && !activity.isFinishing()) {

            placeholder.setVisibility(View.INVISIBLE);

            LayoutInflater layoutInflater = LayoutInflater.from(activity);
            CardView applicationAdLayout = (CardView) layoutInflater.inflate(R.layout.ads_my_app_native, adContainer, false);

            adContainer.addView(applicationAdLayout);

            TextView headline = applicationAdLayout.findViewById(R.id.apps_native_ad_headline);
            TextView body = applicationAdLayout.findViewById(R.id.apps_native_ad_body);
            TextView callToAction = applicationAdLayout.findViewById(R.id.apps_native_ad_call_to_action);
            ImageView icon = applicationAdLayout.findViewById(R.id.apps_native_ad_icon);
            ImageView media = applicationAdLayout.findViewById(R.id.apps_native_ad_media);

            ViewGroup.LayoutParams layoutParams = media.getLayoutParams();
            layoutParams.height = (int) (Glob.height / 5.0F);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            media.setLayoutParams(layoutParams);


            Random random = new Random();
            // The index is uniform from 0 to size - 1; with three apps it is 0, 1 or 2. The same
            // entry feeds the images, the texts and the click target.
            final int index = random.nextInt(Glob.mAppsData.size());

            // The same getIconNativ value is loaded into both the large media view and the small
            // icon.
            Glide.with(activity).load(Glob.mAppsData.get(index).getIconNativ()).into(media);
            Glide.with(activity).load(Glob.mAppsData.get(index).getIconNativ()).into(icon);

            headline.setText(Glob.mAppsData.get(index).getDescription() + "");
            body.setText(Glob.mAppsData.get(index).getDescription() + "");

            callToAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The package name is read at click time, using the index chosen when the ad
                    // was shown.
                    String appPackageName = Glob.mAppsData.get(index).getPackageName();
                    try {
                        // The market scheme opens the store app directly. If no app handles it,
                        // the ActivityNotFoundException branch opens the store's web page for the
                        // same package instead. The flags open the store in a separate task that
                        // is not kept in this app's back stack.
                        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        activity.startActivity(viewIntent);
                    } catch (
                            ActivityNotFoundException anfe) {
                        anfe.printStackTrace();
                        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        activity.startActivity(viewIntent);
                    }
                }
            });

        }
    }

    /**
     * Fills a new card in adView from facebookNativeAd, which must already hold a loaded ad.
     * unregisterView first detaches the ad from earlier views so it can be registered on this
     * card. The card is appended to adView without clearing it.
     */
    public static void showFacebookNativeAd(final Activity activity, final NativeAdLayout adView) {

        AdViewHelper.facebookNativeAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(activity);
        CardView adLayout = (CardView) inflater.inflate(R.layout.ads_facebook_native, adView, false);
        adView.addView(adLayout);

        LinearLayout adChoicesContainerLinearLayout = adLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, AdViewHelper.facebookNativeAd, adView);
        // The choices container is emptied so the options view is its only child.
        adChoicesContainerLinearLayout.removeAllViews();
        adChoicesContainerLinearLayout.addView(adOptionsView, 0);

        AdIconView nativeAdIcon = adLayout.findViewById(R.id.fb_native_ad_icon);
        TextView nativeAdTitle = adLayout.findViewById(R.id.fb_native_ad_title);
        TextView nativeAdBody = adLayout.findViewById(R.id.fb_native_ad_body);
        TextView nativeAdSocialContext = adLayout.findViewById(R.id.fb_native_ad_sponsored_label);

        com.facebook.ads.MediaView nativeAdMedia = adLayout.findViewById(R.id.fb_native_ad_media);
        ViewGroup.LayoutParams layoutParams = nativeAdMedia.getLayoutParams();
        layoutParams.height = (int) (Glob.height / 5.0F);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        nativeAdMedia.setLayoutParams(layoutParams);

        TextView nativeAdCallToAction = adLayout.findViewById(R.id.fb_native_ad_call_to_action);

        nativeAdTitle.setText(AdViewHelper.facebookNativeAd.getAdvertiserName());
        nativeAdBody.setText(AdViewHelper.facebookNativeAd.getAdBodyText());
        nativeAdCallToAction.setVisibility(AdViewHelper.facebookNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(AdViewHelper.facebookNativeAd.getAdCallToAction());
        nativeAdSocialContext.setText(AdViewHelper.facebookNativeAd.getSponsoredTranslation());

        // Only the title and the call to action are clickable. The media and icon views are passed
        // separately for the SDK to render into.
        List<View> clickableViews = new ArrayList<>();

        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        AdViewHelper.facebookNativeAd.registerViewForInteraction(adLayout, nativeAdMedia, nativeAdIcon, clickableViews);

    }
}
