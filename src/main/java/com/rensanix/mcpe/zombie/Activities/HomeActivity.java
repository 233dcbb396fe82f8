/*
 * The entry screen: it starts the Tapdaq SDK and opens the mods, favourites, settings and guide
 * screens. Initialisation is asynchronous. Video and interstitial ads are requested and the banner
 * is loaded only once InitListener.didInitialise runs. The mods and favourites buttons start their
 * screen first, then show an interstitial if one is ready, or else a video. System back opens a
 * rate dialog instead of leaving directly. Static helpers open the store page, the privacy policy
 * and a share chooser for any given activity.
 */
package com.rensanix.mcpe.zombie.Activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.rensanix.mcpe.zombie.GFX;
import com.rensanix.mcpe.zombie.MyApplication.ApplicationHelper;
import com.rensanix.mcpe.zombie.R;
import com.tapdaq.sdk.STATUS;
import com.tapdaq.sdk.TMBannerAdView;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.TapdaqConfig;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.common.TMBannerAdSizes;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.tapdaq.sdk.listeners.TMInitListener;

public class HomeActivity extends AppCompatActivity {
    /**
     * alert holds the current rate dialog so its button handlers can dismiss it.
     */
    private AlertDialog alertDialogEu, alert;
    private ApplicationHelper applicationHelper;
    /**
     * Passed to Tapdaq.initialize as the app identifier and client key.
     */
    private String AppId = "YOUR_TAPDAQ_APP_ID", ClientKey = "YOUR_TAPDAQ_CLIENT_KEY";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        // The config goes to initialize below. Ads reload on their own, the user is marked subject
        // to GDPR with consent not given, and age restriction is left unknown.
        TapdaqConfig config = new TapdaqConfig();
        config.setAutoReloadAds(true);
        config.setUserSubjectToGdprStatus(STATUS.TRUE);
        config.setConsentStatus(STATUS.FALSE);
        config.setAgeRestrictedUserStatus(STATUS.UNKNOWN);

        // Initialising Tapdaq
        Tapdaq.getInstance().initialize(HomeActivity.this, AppId, ClientKey, config, new InitListener());




        // The cast needs ApplicationHelper to be the app's Application class, or it throws
        // ClassCastException during onCreate.
        applicationHelper = (ApplicationHelper) getApplicationContext();

        // Opens ModsActivity before the ad check. An interstitial is preferred over a video, and
        // with neither ready the screen opens with no ad.
        findViewById(R.id.mods).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ModsActivity.class));

                if(Tapdaq.getInstance().isInterstitialReady(HomeActivity.this, "adm-unity-fan-iron")) {
                    Tapdaq.getInstance().showInterstitial(HomeActivity.this, "adm-unity-fan-iron", new InterstitialListener());
                }
                else if (Tapdaq.getInstance().isVideoReady(HomeActivity.this, "adm-unity-fan-iron")) {
                    Tapdaq.getInstance().showVideo(HomeActivity.this, "adm-unity-fan-iron", new InterstitialListener());
                }

            }
        });

        // Same order as the mods button, but opens FavouriteActivity.
        findViewById(R.id.favourite).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), FavouriteActivity.class));
                if(Tapdaq.getInstance().isInterstitialReady(HomeActivity.this, "adm-unity-fan-iron")) {
                    Tapdaq.getInstance().showInterstitial(HomeActivity.this, "adm-unity-fan-iron", new InterstitialListener());
                }
                else if (Tapdaq.getInstance().isVideoReady(HomeActivity.this, "adm-unity-fan-iron")) {
                    Tapdaq.getInstance().showVideo(HomeActivity.this, "adm-unity-fan-iron", new InterstitialListener());
                }
            }
        });

        // Settings and guide open with no ad check.
        findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ActivitySettings.class));


            }
        });



        findViewById(R.id.guide).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), GuideActivity.class));


            }
        });



    }


    /**
     * Called only from InitListener.didInitialise, not from onCreate, so the banner request waits
     * until the SDK has started.
     */
    private void loadBanner() {

        TMBannerAdView adView = this.findViewById(R.id.banner_ad);

        adView.load(this, "adm-unity-fan-iron", TMBannerAdSizes.STANDARD , new BannerListener());
    }




    /**
     * Shows a rate dialog that cannot be dismissed by touching outside it. With keepOpen false,
     * Cancel also closes this activity. OK opens the store listing and leaves the activity open.
     */
    private void setRate(final boolean keepOpen) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_rate, null);
        // setCancelable(false) also blocks the back key, so the dialog closes only through its two
        // buttons.
        builder.setView(view).setCancelable(false);
        alert = builder.create();
        alert.show();
        // A transparent window background leaves dialog_rate's own layout as the only visible
        // background.
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        view.findViewById(R.id.rate_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                if (!keepOpen) {
                    finish();
                }
            }
        });

        view.findViewById(R.id.rate_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                setFeedback(HomeActivity.this);

            }
        });
    }

    /**
     * Tries the market link first. When no app can handle it, the web link with the same package
     * name is used instead. ActivitySettings rates the app through it too.
     */
    static void setFeedback(Activity activity) {

        try {
            // The URI is the store prefix from GFX.Tags followed by this app's package name.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(GFX.Tags.GGMarket + activity.getPackageName()));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(GFX.Tags.GGPlay + activity.getPackageName()));
            activity.startActivity(intent);
        }
    }


    // Used by ActivitySettings.
    static void OpenPrivacy(Activity activity) {

        // A failure to open the policy link, such as no app to view it, is printed and otherwise
        // ignored.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(GFX.PRIVACY_POLICY));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Used by ActivitySettings.
    static void setShareApp(Activity activity) {
        // createChooser makes the system show its app picker for the plain-text share every time.
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text));
            activity.startActivity(Intent.createChooser(intent, "choose one"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }





    /**
     * This screen is left only through the rate dialog's Cancel button.
     */
    @Override
    public void onBackPressed() {
        setRate(false);
    }
    /**
     * Shared by every ad load and show call. All its callbacks are empty, so ad failures or closes
     * change nothing here.
     */
    public class InterstitialListener extends TMAdListener {

        @Override
        public void didFailToLoad(TMAdError error) {

        }

        @Override
        public void didLoad() {

        }

        @Override
        public void didClose() {

        }
    }


    public class BannerListener extends TMAdListener {

        @Override
        public void didFailToLoad(TMAdError error) {

        }
    }

    /**
     * Created only in onCreate and handed to initialize. Its callbacks run once the SDK reports
     * the result.
     */
    private class InitListener extends TMInitListener {

        @Override
        public void didInitialise() {
            super.didInitialise();

            // Both a video and an interstitial are requested for the same placement tag, so either
            // can serve the buttons' fallback check.
            Tapdaq.getInstance().loadVideo(HomeActivity.this, "adm-unity-fan-iron", new InterstitialListener());
            Tapdaq.getInstance().loadInterstitial(HomeActivity.this, "adm-unity-fan-iron", new InterstitialListener());


            loadBanner();

            // The same GDPR, consent and age flags given in the config are set again once the SDK
            // has started.
            Tapdaq.getInstance().setUserSubjectToGDPR(HomeActivity.this, STATUS.TRUE);
            Tapdaq.getInstance().setConsentGiven(HomeActivity.this, STATUS.FALSE);
            Tapdaq.getInstance().setIsAgeRestrictedUser(HomeActivity.this, STATUS.UNKNOWN);
        }

        @Override
        public void didFailToInitialise(TMAdError error) {
            // On failure no banner is loaded and no ads are requested here, so the buttons still
            // open their screens.
            super.didFailToInitialise(error);
        }
    }
}
