/*
 * Checks FavouriteActivity against the rows DataHelper stores, with the rows added through
 * ModsActivity's heart so that the stored columns are whatever that screen writes. Each test
 * starts from an empty database, which is why a bare screen shows its empty view. The list must
 * follow changes made while it is paused. Deletions go through a confirm dialog whose cancel
 * leaves the row count alone, and after a deletion the surviving row must open its own entry, not
 * the deleted one's.
 */
package com.rensanix.mcpe.zombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensanix.mcpe.zombie.Activities.DetailActivity;
import com.rensanix.mcpe.zombie.Activities.FavouriteActivity;
import com.rensanix.mcpe.zombie.Activities.ModsActivity;
import com.rensanix.mcpe.zombie.Helper.DataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The favourites list.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouriteTest {

    @Test
    public void showsTheEmptyViewWhenNothingIsStored() {
        // setup takes the screen to resumed, the point where a user first sees the list.
        FavouriteActivity activity = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void dropsItsRowsWhenTheLastFavouriteGoesElsewhere() throws Exception {
        ModsActivity mods = ModsTest.openMods();
        // One tap on the heart stores the first entry as a favourite.
        ModsTest.row(mods, 0).findViewById(R.id.favourite).performClick();
        ActivityController<FavouriteActivity> controller = Robolectric.buildActivity(FavouriteActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerviewfav);
        assertEquals(1, list.getAdapter().getItemCount());

        // Pausing and resuming around the second tap mimics leaving the list, removing the heart
        // on Mods and coming back; the empty view after resume shows the screen rereads the
        // database on return.
        controller.pause();
        ModsTest.row(mods, 0).findViewById(R.id.favourite).performClick();
        controller.resume();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.empty).getVisibility());
        // The screen lays its list out again: no old row is left to tap.
        ModsTest.layOut(list);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void listsOpensAndDeletesStoredRows() throws Exception {
        ModsActivity mods = ModsTest.openMods();
        // With the game installed neither entry is locked, so both rows open DetailActivity.
        PackageInfo game = new PackageInfo();
        game.packageName = GFX.MinecraftPackage;
        shadowOf(mods.getPackageManager()).installPackage(game);
        ModsTest.row(mods, 0).findViewById(R.id.favourite).performClick();
        ModsTest.row(mods, 1).findViewById(R.id.favourite).performClick();

        FavouriteActivity activity = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerviewfav);
        assertEquals(View.GONE, activity.findViewById(R.id.empty).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        // row lays the list out first, since a RecyclerView binds no view holders until it is
        // measured.
        View first = ModsTest.row(activity, R.id.recyclerviewfav, 0);
        assertEquals("Zombie Apocalypse", ((TextView) first.findViewById(R.id.mode_title)).getText().toString());

        first.findViewById(R.id.cradmods).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The favourite passes the same file extra as the Mods row does.
        assertEquals("zombie_apocalypse.mcaddon", detail.getStringExtra(DetailActivity.EXTRA_FILE));

        first.findViewById(R.id.delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Cancel only closes the dialog; the count below shows nothing was deleted.
        ask.findViewById(R.id.cancel).performClick();
        assertFalse(ask.isShowing());
        // A new DataHelper reads the database directly rather than going through the adapter.
        assertEquals(2, new DataHelper(activity).numberOfRows());

        first.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals(1, new DataHelper(activity).numberOfRows());
        assertEquals("Zombie Apocalypse removed from favourites", ShadowToast.getTextOfLatestToast());

        // The first row is now the remaining entry, and it opens that entry.
        View remaining = ModsTest.row(activity, R.id.recyclerviewfav, 0);
        // The adapter's count drops along with the database, not only the visible rows.
        assertEquals(1, list.getAdapter().getItemCount());
        remaining.findViewById(R.id.cradmods).performClick();
        detail = shadowOf(activity).getNextStartedActivity();
        // Checked by title: Zombie Villagers is the second bundled entry, so a stale position 0
        // would still give Zombie Apocalypse.
        assertEquals("Zombie Villagers", detail.getStringExtra(DetailActivity.EXTRA_TITLE));
    }
}
