/*
 * Lists mods read by ReadApplication and opens DetailActivity for a tapped one. execute() starts
 * the read and hands the list to onDataExecute, which builds the adapter and its click listener.
 * Until then the RecyclerView has no adapter. A tap copies the model's fields into extras and
 * starts the detail screen, then shows an interstitial or else a video. onResume only refreshes
 * the adapter that already exists.
 */
package com.rensanix.mcpe.zombie.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensanix.mcpe.zombie.Adapters.AdapterMods;
import com.rensanix.mcpe.zombie.Helper.ReadApplication;
import com.rensanix.mcpe.zombie.Models.Models;
import com.rensanix.mcpe.zombie.R;
import com.tapdaq.sdk.TMBannerAdView;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.common.TMBannerAdSizes;
import com.tapdaq.sdk.listeners.TMAdListener;

import java.util.List;

public class ModsActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    /**
     * Null until onDataExecute runs.
     */
    private AdapterMods adapterMods;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mods);

        loadBanner();


        recyclerView = findViewById(R.id.recyclerview);


        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));


        // onDataPreExecute is empty, so nothing on screen changes while the read is in progress.
        new ReadApplication(getApplicationContext()) {
            @Override
            protected void onDataPreExecute() {

            }
            @Override
            protected void onDataExecute(String stat, List<Models> models, String value) {

                // Only the models list builds the adapter; stat and value are not read here.
                adapterMods = new AdapterMods(ModsActivity.this, models);
                recyclerView.setAdapter(adapterMods);
                adapterMods.notifyDataSetChanged();
                adapterMods.setOnItemClickListner((view, adapterModels ,pos) -> {

                    // Reads from the list the adapter hands back, so pos points into the same list
                    // the rows came from.
                    Models pData = adapterModels.get(pos);

                    Intent i = new Intent(ModsActivity.this.getApplicationContext(), DetailActivity.class);
                    i.putExtra(DetailActivity.EXTRA_MODE, pData.getMode());
                    i.putExtra(DetailActivity.EXTRA_TITLE, pData.getTitle());
                    i.putExtra(DetailActivity.EXTRA_DESCRIPTION, pData.getDescription());

                    i.putExtra(DetailActivity.EXTRA_DOWNLOAD, pData.getDownloads());
                    i.putExtra(DetailActivity.EXTRA_PREVIEW, pData.getPreview());
                    i.putExtra(DetailActivity.EXTRA_FILE, pData.getCheckFile());

                    // If a DetailActivity is already in this task, the activities above it are
                    // cleared rather than stacking another one.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ModsActivity.this.startActivity(i);
                    // An interstitial is preferred, a video is the fallback, and with neither
                    // ready no ad shows.
                    if(Tapdaq.getInstance().isInterstitialReady(ModsActivity.this, "adm-unity-fan-iron")) {
                        Tapdaq.getInstance().showInterstitial(ModsActivity.this, "adm-unity-fan-iron", new InterstitialListener());
                    }
                    else if (Tapdaq.getInstance().isVideoReady(ModsActivity.this, "adm-unity-fan-iron")) {
                        Tapdaq.getInstance().showVideo(ModsActivity.this, "adm-unity-fan-iron", new InterstitialListener());
                    }

                });
            }
        }.execute();

        findViewById(R.id.back).setOnClickListener(view -> {
            finish();
        });

    }


    private void loadBanner() {
        TMBannerAdView adView = findViewById(R.id.banner_ad);
        adView.load(ModsActivity.this, "adm-unity-fan-iron", TMBannerAdSizes.STANDARD, new BannerListener());
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // On the first resume the read may not have delivered yet, so adapterMods can still be
            // null. The catch covers that case.
            adapterMods.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }





    /**
     * There is no super call, so system back does nothing and only the back view closes this
     * screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * A failed banner load is ignored and is not retried.
     */
    public class BannerListener extends TMAdListener {


        @Override
        public void didFailToLoad(TMAdError error) {

        }
    }
    /**
     * All callbacks are empty, so an ad's failure, load or close has no effect on this screen.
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
}
