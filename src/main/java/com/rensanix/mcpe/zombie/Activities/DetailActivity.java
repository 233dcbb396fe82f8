/*
 * Shows one item passed in by intent extras: its title, file name and description, an
 * auto-advancing pager of preview images, and buttons that copy the item's asset into an app
 * folder on external storage and then hand that copy to a viewer through a FileProvider URI.
 * onCreate calls ApplyExtras before setpagerView, updateUI and updateDownloadUI, because all three
 * read the fields it fills. The download and install buttons swap visibility: updateDownloadUI
 * does it at start when the target file already exists, and DownloadFile does it two seconds after
 * a complete copy. Ads are loaded at start and shown on download and back.
 */
package com.rensanix.mcpe.zombie.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.rensanix.mcpe.zombie.Adapters.AdapterPager;
import com.rensanix.mcpe.zombie.GFX;
import com.rensanix.mcpe.zombie.MyApplication.ApplicationHelper;
import com.rensanix.mcpe.zombie.R;
import com.tapdaq.sdk.TMBannerAdView;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.adnetworks.TDMediatedNativeAd;
import com.tapdaq.sdk.adnetworks.TDMediatedNativeAdOptions;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.common.TMBannerAdSizes;
import com.tapdaq.sdk.listeners.TMAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

public class DetailActivity extends AppCompatActivity {

    //Data Extras
    public static String EXTRA_MODE = "ExtraMODE";
    public static String EXTRA_TITLE = "ExtraTITLE";
    public static String EXTRA_FILE = "ExtraFILE";
    public static String EXTRA_DESCRIPTION = "ExtraDESCRIPTION";
    /**
     * Carries the number of preview images as a string; ApplyExtras parses it with
     * Integer.parseInt, so a missing or non-numeric value throws during onCreate.
     */
    public static String EXTRA_PREVIEW = "ExtraPREVIEW";
    /**
     * Holds the asset path that DownloadFile opens, while EXTRA_FILE names the copy inside the app
     * folder.
     */
    public static String EXTRA_DOWNLOAD = "ExtraDOWNLOAD";

    //Extra Data Get
    private String getMode, getTitle, getDescription, getfile, getPath;
    /**
     * Used both as the image count in setpagerView and as the wrap point of the slider.
     */
    private int getPreview;

    private List<String> preview = new ArrayList<>();

    private ApplicationHelper applicationHelper;

    //Components

    private ViewPager viewpager;
    private AdapterPager adapterPager;
    private CircleIndicator indicator;
    private LinearLayout download, install;
    private TextView title, file, description;

    /**
     * Receives slider steps from the timer thread so that setCurrentItem runs on the main thread;
     * handler1 only delays the button swap after a download.
     */
    private Handler handler = new Handler();
    private Handler handler1 = new Handler();

    //Timer Slide
    private Timer timer = new Timer();
    /**
     * Index of the next page to show; the slider runnable increments it and resets it at
     * getPreview.
     */
    private int currentPage=0;

    //Run Code
    private Runnable runnable;

    private long DELAY_MS = 500; //delay in milliseconds before task is to be executed
    /**
     * With SLIDER_TIME 2, pages change every 2000 ms, the first change coming after DELAY_MS, 500
     * ms.
     */
    private long PERIOD_MS = GFX.SLIDER_TIME * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        TDMediatedNativeAdOptions options = new TDMediatedNativeAdOptions();
        // NativeListener fills and reveals the native ad view only once this request succeeds.
        Tapdaq.getInstance().loadMediatedNativeAd(this, "adm-unity-fan-iron", options, new NativeListener());
        loadBanner();

        //Helpers
        applicationHelper = (ApplicationHelper) getApplicationContext();

        //Recieve Data from the intent
        ApplyExtras();

        //Initialise Components
        title = findViewById(R.id.title);
        file = findViewById(R.id.download_name);
        description = findViewById(R.id.description);
        viewpager = findViewById(R.id.viewpager);
        indicator = findViewById(R.id.indicator);
        download = findViewById(R.id.download_button);
        install = findViewById(R.id.install_button);

        // Download
        download.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAnimationView(download);
                // Start showing Interstitial
                if (Tapdaq.getInstance().isInterstitialReady(DetailActivity.this, "adm-unity-fan-iron")) {
                    Tapdaq.getInstance().showInterstitial(DetailActivity.this, "adm-unity-fan-iron", new InterstitialListener());
                } else if (Tapdaq.getInstance().isVideoReady(DetailActivity.this, "adm-unity-fan-iron")) {
                    Tapdaq.getInstance().showVideo(DetailActivity.this, "adm-unity-fan-iron", new InterstitialListener());
                }

                // Check storage permission if the version sdk >= M
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                    setDownloading();
                } else {
                    if (CheckpermissionToStorage(0)){
                        setDownloading();
                    }
                }
            }
        });
        //Install
        install.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAnimationView(install);
                // Uses the same name as the download target, so both resolve to one path through
                // setFile.
                setInstall(getfile);
            }
        });

        //Back
        findViewById( R.id.back).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // The ad is requested after finish, so it appears over whatever screen comes next.
                setInterstitial();
            }
        });
        //Picture System
        setpagerView();
        //Update UI Component
        updateUI();
        //Update Download View
        updateDownloadUI();
    }

    private void loadBanner() {
        TMBannerAdView bannerAd = findViewById(R.id.banner_ad);
        bannerAd.load(this, "adm-unity-fan-iron", TMBannerAdSizes.STANDARD, new BannerListener());
    }

    //Download Application Details Data From Assets

    private void setDownloading() {
        setToast(getString(R.string.download_start));
        DownloadFile(getPath, getfile);
    }

    /**
     * Applies the same existence test that updateDownloadUI uses.
     */
    private boolean isDownload(){
        File file = new File(setFile(getfile));
        if (file.exists()){
            return true;
        }
        return false;
    }


    /**
     * When the file is absent nothing changes, so both buttons keep their layout visibility.
     */
    private void updateDownloadUI(){
        File file = new File(setFile(getfile));
        if (file.exists()){
            setVisible(install, true);
            setVisible(download, false);
        }
    }

    /**
     * Opens the copied file with ACTION_VIEW only if the package in GFX.MinecraftPackage is
     * installed; otherwise it shows install_error. A file outside the provider's configured paths
     * makes getUriForFile throw IllegalArgumentException, which shows install_error1.
     */
    private void setInstall(String file) {
        File instFile = new File(setFile(file));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        PackageManager packageManager	= getPackageManager();
        try {
            // The returned info is ignored; the call serves only as an existence test that throws
            // NameNotFoundException.
            packageManager.getPackageInfo(GFX.MinecraftPackage, PackageManager.GET_ACTIVITIES);
            try {
                // The authority is the package name plus ".provider" and has to match the provider
                // declared for the app.
                Uri apk = FileProvider.getUriForFile(getApplicationContext(),
                        getPackageName() + ".provider", instFile);
                if (apk != null) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The MIME type comes from the content resolver, so the receiving app sees the
                    // type the provider reports.
                    intent.setDataAndType(apk, getContentResolver().getType(apk));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            } catch (IllegalArgumentException e) {
                setToast(getString(R.string.install_error1));
            }
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            setToast(getString(R.string.install_error));
        }
    }
    //Download File from assets to external storage android
    private void DownloadFile(String file_path, String file_name) {
        AssetManager assetManager = getApplicationContext().getAssets();
        InputStream in = null;
        OutputStream out = null;
        boolean copied = false;
        try{
            in = assetManager.open(file_path);
            out = new FileOutputStream(setFile(file_name));
            // Copies in 1024-byte chunks until read returns -1; a 2500-byte asset is written as
            // 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1){
                out.write(buffer, 0, read);
            }
            // Set only after the loop ends, so any IOException during open, read or write leaves
            // it false.
            copied = true;
        }catch (IOException e){
            e.printStackTrace();
        }finally {
            // Each stream is closed in its own try, so a failure closing one still closes the
            // other.
            if (in != null){
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null){
                try {
                    out.close();
                    // Reached only when the output stream was opened; if the FileOutputStream
                    // constructor failed, no copy exists to remove or announce.
                    if (!copied) {
                        // A copy that failed midway is removed, so no truncated file shows as
                        // downloaded and the download button stays.
                        new File(setFile(file_name)).delete();
                    } else {
                        //Wait 2 seconds before switching to the install button
                        handler1.postDelayed( new Runnable() {
                            @Override
                            public void run() {
                                //Replace Download button to install button
                                setVisible( install, true);
                                setVisible( download, false);
                                //Set Toast
                                setToast(getString(R.string.download_complet));
                            }
                        }, 2000);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //Get Path Of Application download

    private String setFile(String name){
        // For an app_name of App and a name of a.zip this gives the external storage root followed
        // by /App/a.zip.
        return getFilePath() + "/" + name;
    }

    //App folder in External Storage

    private String getFilePath(){
        // The app folder is created on each lookup if missing; getAbsolutePath drops the trailing
        // slash, which is why setFile adds one back.
        String mPath = "/" + getString(R.string.app_name) + "/";
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + mPath;
        File file = new File(filePath);
        if (!file.exists()){
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }


    //Read the intent extras

    private void ApplyExtras() {
        getTitle = getIntent().getStringExtra(EXTRA_TITLE);
        getfile = getIntent().getStringExtra(EXTRA_FILE);
        getDescription = getIntent().getStringExtra(EXTRA_DESCRIPTION);
        getPreview = Integer.parseInt(getIntent().getStringExtra(EXTRA_PREVIEW));
        getMode = getIntent().getStringExtra(EXTRA_MODE);
        getPath = getIntent().getStringExtra(EXTRA_DOWNLOAD);
    }

    //Set Tag log
    private void setLog(String message){
        Log.d("motya",message);
    }
    //Update Data UI
    private void updateUI() {
        // Shows the raw file name from the extras as the download label.
        title.setText(getTitle);
        file.setText(getfile);
        description.setText(getDescription);
    }

    //Adapter Pager

    private void setpagerView(){
        try {
            // Builds paths 1 to getPreview inclusive: mode skins with getPreview 3 gives
            // skins/1.jpg, skins/2.jpg and skins/3.jpg, and getPreview 0 gives an empty list.
            for (int i = 1; i < getPreview+1; i++){
                preview.add( getMode + "/" + i + GFX.PreviewFormat);
            }
            //Set Data in Adapter and displayed in view Pager
            adapterPager = new AdapterPager(getApplicationContext(), preview);
            viewpager.setAdapter(adapterPager);
            indicator.setViewPager(viewpager);
            setpagerSlid(viewpager);
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }
    //Slider image
    private void setpagerSlid(final ViewPager viewPager){
        runnable = new Runnable() {
            @Override
            public void run() {
                // With getPreview 3 the pages shown are 0, 1, 2, then currentPage equals 3 and
                // resets, so 0 follows.
                if (currentPage == getPreview){ //in the end set fisrt item
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };

        // TimerTask runs on the timer's own thread, so it only posts the runnable rather than
        // touching the pager.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(runnable);
            }
        }, DELAY_MS, PERIOD_MS);
    }


    //Visiblity Mode UI
    private void setVisible(View view, boolean visible){
        // GONE also frees the view's layout space, so the visible button takes the place of the
        // hidden one.
        if (visible){
            view.setVisibility(View.VISIBLE);
        }else {
            view.setVisibility(View.GONE);
        }
    }

    //Easy Toast
    private void setToast(String message){
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    //Set Animation View
    private void setAnimationView(final View view){
        // Shrinks the view to 95 percent for 80 ms as press feedback.
        view.setScaleX(.95f);
        view.setScaleY(.95f);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setScaleX(1);
                view.setScaleY(1);
            }
        }, 80);
    }

    /**
     * Returns true only when both read and write are granted; otherwise it requests just the
     * missing ones and returns false, and the answer arrives in onRequestPermissionsResult.
     */
    private boolean CheckpermissionToStorage(int request_code) {
        int read_storage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int write_storage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionNeeded = new ArrayList<>();

        if (read_storage != PackageManager.PERMISSION_GRANTED)
            listPermissionNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        if (write_storage != PackageManager.PERMISSION_GRANTED)
            listPermissionNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (!listPermissionNeeded.isEmpty()){
            ActivityCompat.requestPermissions(this, listPermissionNeeded.toArray(new String[listPermissionNeeded.size()]), request_code);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission in the request decides the outcome; when it is granted and the
        // code is 0, the download starts before the confirmation toast.
        if (permissions.length > 0 && ActivityCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {

            if (requestCode == 0) {
                setDownloading();
            }

            setToast(getString(R.string.permission_granted));

        } else {
            setToast(getString(R.string.permission_denied));
        }
    }

    private void setInterstitial() {
        // Gated by the flag in GFX; the same interstitial-then-video fallback is used by the
        // download button.
        if (GFX.ENABEL_INTERSTITIAL_ONBACKPRESSED){
            // Start showing Interstitial
            if (Tapdaq.getInstance().isInterstitialReady(DetailActivity.this, "adm-unity-fan-iron")) {
                Tapdaq.getInstance().showInterstitial(DetailActivity.this, "adm-unity-fan-iron", new InterstitialListener());
            } else if (Tapdaq.getInstance().isVideoReady(DetailActivity.this, "adm-unity-fan-iron")) {
                Tapdaq.getInstance().showVideo(DetailActivity.this, "adm-unity-fan-iron", new InterstitialListener());
            }
        }
    }

    /**
     * Banner load failures are ignored, leaving the banner view empty.
     */
    public class BannerListener extends TMAdListener {
        @Override
        public void didFailToLoad(final TMAdError error) {
        }
    }

    /**
     * All callbacks are empty, so nothing follows an ad closing or failing.
     */
    public class InterstitialListener extends TMAdListener{
        @Override
        public void didLoad() {
        }

        @Override
        public void didFailToLoad(final TMAdError error) {
        }

        @Override
        public void didClose() {
        }
    }

    private class NativeListener extends TMAdListener {

        @Override
        public void didLoad(final TDMediatedNativeAd ad)
        {
            super.didLoad(ad);

            // The native_ad view in the layout must be a NativeAdLayout, or this assignment fails
            // when an ad loads.
            final NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad);
            nativeAdLayout.populate(ad, DetailActivity.this);
            // The native ad view is made visible only after populate has filled it.
            nativeAdLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void didFailToLoad(final TMAdError error) {
        }
    }

    @Override
    public void onBackPressed() {
        // removeCallbacks only drops a step already posted; the timer keeps posting until
        // onDestroy cancels it.
        super.onBackPressed();
        try {
            handler.removeCallbacks(runnable);//stop the slider
            setInterstitial();
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the slider's timer thread, which would otherwise keep posting to this screen.
        timer.cancel();
        super.onDestroy();
    }
}
