/*
 * Lists the favourites stored through DataHelper and opens DetailActivity for a tapped row.
 * onCreate sets up the banner, the list and the back control once. onResume rebuilds the list from
 * storage each time the screen returns, so changes made on other screens show up. The list is
 * shown when there is at least one row, and the empty view otherwise. A tap passes the row's
 * fields to DetailActivity as extras, then shows an interstitial or, failing that, a video for the
 * same placement tag.
 */
package com.rensanix.mcpe.zombie.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensanix.mcpe.zombie.Adapters.AdapterFavourite;
import com.rensanix.mcpe.zombie.Helper.DataHelper;
import com.rensanix.mcpe.zombie.Models.ModelsFav;
import com.rensanix.mcpe.zombie.MyApplication.ApplicationHelper;
import com.rensanix.mcpe.zombie.R;
import com.tapdaq.sdk.TMBannerAdView;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.common.TMBannerAdSizes;
import com.tapdaq.sdk.listeners.TMAdListener;

import java.util.ArrayList;
import java.util.List;

public class FavouriteActivity extends AppCompatActivity {

    private ApplicationHelper applicationHelper;
    private DataHelper dataHelper;
    /**
     * Starts empty, is replaced by the stored rows on each refresh, and is replaced again by the
     * adapter's list on each tap.
     */
    private List<ModelsFav> modelsFavourite = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Visible only when storage holds no favourite rows.
     */
    private LinearLayout empty;
    private AdapterFavourite adapterFavourite;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_favourite);

        // Runs after setContentView because the banner view is looked up in the inflated layout.
        loadBanner();


        recyclerView = findViewById(R.id.recyclerviewfav);
        empty = findViewById(R.id.empty);


        // The list's own size does not change with its contents, so adapter updates need not
        // resize the RecyclerView.
        recyclerView.setHasFixedSize(true);
        // No adapter is set here; setFavouriteMods supplies one on each resume once the rows are
        // read.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));



        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
    private void loadBanner() {
        TMBannerAdView adView = findViewById(R.id.banner_ad);
        adView.load(FavouriteActivity.this, "adm-unity-fan-iron", TMBannerAdSizes.STANDARD, new BannerListener());
    }

    /**
     * Reads every favourite row and binds a new adapter on each call. With zero rows the list is
     * unbound and only the empty view is shown. Any exception is printed and the screen keeps its
     * previous state.
     */
    private void setFavouriteMods() {
        try {
            // A new helper is made on every refresh, and the adapter below receives this same
            // instance.
            dataHelper = new DataHelper(getApplicationContext());
            modelsFavourite = dataHelper.getAllModsRows();

            // Example: 3 stored rows bind a new adapter and hide the empty view, while 0 rows take
            // the else branch.
            if (modelsFavourite.size() > 0) {

                adapterFavourite = new AdapterFavourite(this, modelsFavourite, dataHelper);
                recyclerView.setAdapter(adapterFavourite);
                adapterFavourite.notifyDataSetChanged();

                // The adapter reloads its list on every bind and delete, so the activity's list
                // takes the callback's list first and a position means the same row in each.
                adapterFavourite.setOnItemClickListner(new AdapterFavourite.OnItemClickListner() {

                    @Override
                    public void onClickItem(View v, List<ModelsFav> models, int pos) {
                        modelsFavourite = models;
                        Intent i = new Intent(getApplicationContext(), DetailActivity.class);
                        // Every extra is read from the row at pos in the callback's list, so an
                        // index outside that list throws before DetailActivity starts.
                        i.putExtra(DetailActivity.EXTRA_MODE, modelsFavourite.get(pos).getMode());
                        i.putExtra(DetailActivity.EXTRA_TITLE, modelsFavourite.get(pos).getTitle());
                        i.putExtra(DetailActivity.EXTRA_DESCRIPTION, modelsFavourite.get(pos).getDescription());
                        i.putExtra(DetailActivity.EXTRA_DOWNLOAD, modelsFavourite.get(pos).getDownloads());
                        i.putExtra(DetailActivity.EXTRA_PREVIEW, modelsFavourite.get(pos).getPreview());
                        i.putExtra(DetailActivity.EXTRA_FILE, modelsFavourite.get(pos).getCheckFile());
                        // If a DetailActivity is already in this task, the activities above it are
                        // cleared instead of stacking a second detail screen.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        // The ad check runs after the detail screen is started. An interstitial is
                        // preferred, a video is tried only when no interstitial is ready, and with
                        // neither ready no ad is shown.
                        if(Tapdaq.getInstance().isInterstitialReady(FavouriteActivity.this, "adm-unity-fan-iron")) {
                            Tapdaq.getInstance().showInterstitial(FavouriteActivity.this, "adm-unity-fan-iron", new InterstitialListener());
                        }
                        else if (Tapdaq.getInstance().isVideoReady(FavouriteActivity.this, "adm-unity-fan-iron")) {
                            Tapdaq.getInstance().showVideo(FavouriteActivity.this, "adm-unity-fan-iron", new InterstitialListener());
                        }


                    }

                });

                empty.setVisibility(View.GONE);
            } else {
                // Unbinding keeps old rows from staying on screen after the last favourite is
                // removed elsewhere.
                recyclerView.setAdapter(null);
                empty.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        try {
            // Runs on every return to this screen so the list matches storage; setFavouriteMods
            // also catches its own exceptions.
            setFavouriteMods();
        }catch (Exception e){
            e.printStackTrace();
        }
    }





    /**
     * There is no super call, so the system back action does nothing and only the back view's
     * click handler closes this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * A failed banner load is ignored and is not retried here.
     */
    public class BannerListener extends TMAdListener {
        @Override
        public void didFailToLoad(TMAdError error) {

        }
    }
    /**
     * Passed to each show call. Every callback is empty, so a failed, loaded or closed ad changes
     * nothing on this screen.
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
