/*
 * Shows the guide layout with a banner ad; the back view closes the screen, and the system back
 * action is ignored.
 */
package com.rensanix.mcpe.zombie.Activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.rensanix.mcpe.zombie.MyApplication.ApplicationHelper;
import com.rensanix.mcpe.zombie.R;
import com.tapdaq.sdk.TMBannerAdView;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.common.TMBannerAdSizes;
import com.tapdaq.sdk.listeners.TMAdListener;

public class GuideActivity extends AppCompatActivity {
    private ApplicationHelper applicationHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide);

        // Called after setContentView because the banner view comes from activity_guide.
        loadBanner();

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    private void loadBanner() {
        TMBannerAdView adView = findViewById(R.id.banner_ad);
        adView.load(GuideActivity.this, "adm-unity-fan-iron", TMBannerAdSizes.STANDARD, new BannerListener());
    }

    @Override
    public void onResume() {
        super.onResume();

    }



    /**
     * Empty with no super call, so system back does nothing and the back view is the only exit.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Load failures are ignored and not retried.
     */
    public class BannerListener extends TMAdListener {


        @Override
        public void didFailToLoad(TMAdError error) {

        }
    }

}
