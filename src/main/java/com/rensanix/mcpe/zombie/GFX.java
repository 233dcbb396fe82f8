/*
 * Holds static settings and key strings read across the app, such as timing values, the preview
 * image extension, asset and JSON key names, and the package name that must be installed before an
 * install intent is sent.
 */
package com.rensanix.mcpe.zombie;

public class GFX {

    // TimeOut
    public static int SPLASH_TIME = 5 ;
    /**
     * Seconds between slider pages; DetailActivity multiplies it by 1000 for its timer period.
     */
    public static int SLIDER_TIME = 2;

    //Privacy Policy link
    public static String PRIVACY_POLICY = "https://policy.example/privacy";
    /**
     * Read by DetailActivity.setInterstitial to decide whether an ad follows leaving the detail
     * screen.
     */
    public static Boolean ENABEL_INTERSTITIAL_ONBACKPRESSED = true;

    //Developper Info
    public static String DevlopperName = "Sample+Developer";
    public static String contactMail = "contact@mail.example";


    public static class Tags {
        public static String GGPlay = "http://play.google.com/store/apps/details?id=";
        public static String GGMarket = "market://details?id=";
        public static String DONE = "done";
        public static String FAILED = "failed";
        public static String HTTP = "http";
        public static String WWW = "www";

    }

    /**
     * Appended to each numbered preview path, as in mode/1.jpg.
     */
    public static String PreviewFormat = ".jpg";
    public static String DescriptionText = "description.txt";

    public static String AssetsPath = "file:///android_asset/";

    public static String ApplicationJson = "Application.json";

    public static String data = "DataModes";
    public static String mode = "mode";
    public static String title = "title";
    public static String preview = "preview";
    public static String downloads = "downloads";
    public static String packageName = "packageName";

    /**
     * DetailActivity.setInstall looks this package up and refuses to open the file when it is not
     * installed.
     */
    public static String MinecraftPackage = "com.mojang.minecraftpe";
    public static String NotAvailableMessage = "There is no app available";

}
