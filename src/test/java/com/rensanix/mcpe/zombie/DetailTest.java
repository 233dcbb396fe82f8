/*
 * Drives DetailActivity the way a user arriving from the first Mods row would: every test builds
 * the screen from the intent that row actually sends, so a change to ModsActivity's extras shows
 * up here. The storage-permission round trip is replayed by hand, granting the permissions in the
 * shadow application and then calling onRequestPermissionsResult directly. After that the main
 * looper's clock is advanced to release the 2 s completion, and the file written to emulated
 * external storage is compared byte for byte with the bundled asset.
 */
package com.rensanix.mcpe.zombie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.rensanix.mcpe.zombie.Activities.DetailActivity;
import com.rensanix.mcpe.zombie.Activities.ModsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The entry screen, the download, the install and leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /**
     * Both storage permissions are granted or denied together, matching the two results passed to
     * onRequestPermissionsResult.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Opens DetailActivity with the intent that the first Mods row sends. */
    private static ActivityController<DetailActivity> openFirstEntry() throws Exception {
        // openMods waits for the asynchronous JSON read, so the row exists before it is clicked.
        ModsActivity mods = ModsTest.openMods();
        ModsTest.row(mods, 0).findViewById(R.id.cradmods).performClick();
        // The intent is taken from the shadow rather than built here, so the screen gets exactly
        // the extras ModsActivity puts in.
        Intent intent = shadowOf(mods).getNextStartedActivity();
        // setup runs create, start and resume, so the layout and the slider are live when the
        // controller is returned.
        return Robolectric.buildActivity(DetailActivity.class, intent).setup();
    }

    private static File copy() {
        // Where the download is expected to land: a folder under external storage, holding a file
        // with the entry's file name.
        return new File(Environment.getExternalStorageDirectory(), "Zombie Addons/zombie_apocalypse.mcaddon");
    }

    private static byte[] asset() throws Exception {
        // The source bytes come from the asset that the first entry's download path names, mode0
        // plus the file name.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("mode0/zombie_apocalypse.mcaddon")) {
            return in.readAllBytes();
        }
    }

    /** Download with the permission granted through the request, then the 2 s wait. */
    private static DetailActivity download() throws Exception {
        DetailActivity activity = openFirstEntry().get();
        activity.findViewById(R.id.download_button).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Asserting request code 0 here makes a change in the requested code break this helper
        // first, not every test that uses it.
        assertEquals(0, request.requestCode);
        // Draining this keeps a later getNextStartedActivity, as in the install test, from
        // returning the dialog instead of the VIEW intent.
        shadowOf(activity).getNextStartedActivity(); // the system's permission dialog
        // Granting in the shadow first makes any permission check after the callback agree with
        // the results array.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        return activity;
    }

    @Test
    public void showsTheEntryWithASlidingPager() throws Exception {
        DetailActivity activity = openFirstEntry().get();
        // These strings come from the bundled JSON's first entry, so the assertions also pin that
        // asset's content.
        assertEquals("Zombie Apocalypse", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("zombie_apocalypse.mcaddon", ((TextView) activity.findViewById(R.id.download_name)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.description)).getText().toString().startsWith("Hordes of zombies"));
        // Install is hidden while no copy has been saved yet.
        assertEquals(View.GONE, activity.findViewById(R.id.install_button).getVisibility());

        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Three pages and three indicator dots both follow the entry's preview count, passed as
        // "3" in the intent.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.indicator)).getChildCount());
        // The slider's timer runs on its own thread in real time: the second tick moves to page 2.
        for (int i = 0; i < 800 && pager.getCurrentItem() == 0; i++) {
            Thread.sleep(10);
            // Each idle runs whatever the timer thread has posted to the main looper; without it
            // the pager would never move.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void downloadCopiesTheAddOnOnceStorageIsGranted() throws Exception {
        DetailActivity activity = download();
        // The permission toast appears at once; the completion toast only after the 2 s delay
        // below.
        assertEquals("Permission granted", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(asset(), Files.readAllBytes(copy().toPath()));

        // idleFor advances the paused main looper's clock, firing the delayed task without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.install_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.download_button).getVisibility());
        assertEquals("Download complete", ShadowToast.getTextOfLatestToast());

        // A fresh screen for the same entry finds the copy already on storage and shows install
        // straight away.
        DetailActivity reopened = openFirstEntry().get();
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.install_button).getVisibility());
    }

    @Test
    public void deniedStorageOnlyToasts() throws Exception {
        DetailActivity activity = openFirstEntry().get();
        activity.findViewById(R.id.download_button).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Denying in the shadow keeps the permission state consistent with the DENIED results
        // passed in.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied: the add-on can't be saved", ShadowToast.getTextOfLatestToast());
        // No file is written when storage is refused.
        assertFalse(copy().exists());
    }

    @Test
    public void installNeedsTheGameThenHandsTheCopyOver() throws Exception {
        DetailActivity activity = download();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        activity.findViewById(R.id.install_button).performClick();
        // Without the game package the click stops at the toast and starts nothing.
        assertEquals("The game is not installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo game = new PackageInfo();
        game.packageName = GFX.MinecraftPackage;
        // Adding a package named GFX.MinecraftPackage is all the shadow package manager needs to
        // report the game as installed.
        shadowOf(activity.getPackageManager()).installPackage(game);
        activity.findViewById(R.id.install_button).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The URI goes through the app's provider authority and its addons path rather than a file
        // URI, so the receiving app reads it through the granted permission.
        assertEquals("content://com.rensanix.mcpe.zombie.provider/addons/zombie_apocalypse.mcaddon",
                view.getDataString());
        // The type comes from the FileProvider the manifest registers.
        assertEquals("application/octet-stream", view.getType());
        // Without the read-grant flag the receiving app could not open the content URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void backViewAndBackKeyClose() throws Exception {
        ActivityController<DetailActivity> controller = openFirstEntry();
        DetailActivity activity = controller.get();
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
        // Once the screen is gone its slider stops: the tick due at 2.5 s never comes.
        controller.pause().stop().destroy();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // 300 rounds of 10 ms is about 3 s, past the 2.5 s at which the tick would have fired.
        for (int i = 0; i < 300; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, pager.getCurrentItem());

        DetailActivity other = openFirstEntry().get();
        // The back key is checked on a fresh screen because the first one is already finishing.
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }
}
