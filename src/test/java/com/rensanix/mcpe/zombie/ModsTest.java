/*
 * Drives ModsActivity over the bundled entries and holds helpers that the other screen tests
 * reuse. openMods waits for the asynchronous read to set the adapter, and row lays a RecyclerView
 * out before asking for a view holder. The game package is not installed by default, so the second
 * entry, which names it, shows as locked and opens a store dialog instead of DetailActivity. The
 * heart writes to and deletes from the DataHelper database and swaps its drawable, which is
 * checked on a freshly fetched row.
 */
package com.rensanix.mcpe.zombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensanix.mcpe.zombie.Activities.DetailActivity;
import com.rensanix.mcpe.zombie.Activities.ModsActivity;
import com.rensanix.mcpe.zombie.Helper.DataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Mods list, the heart, and opening an entry.
 */
@RunWith(RobolectricTestRunner.class)
public class ModsTest {

    /** Opens the Mods screen and waits for ReadApplication to hand over the bundled entries. */
    static ModsActivity openMods() throws InterruptedException {
        ModsActivity activity = Robolectric.buildActivity(ModsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Polls up to 500 times at 10 ms, about 5 s; the read finishes on another thread and
        // delivers through the main looper, so each round idles the looper.
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /** Lays the list out as the screen would. */
    static void layOut(RecyclerView list) {
        // Exact specs keep the size independent of the window; 4000 px of height leaves room for
        // every bundled row to be bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /** Lays the list out and returns the row at that position. */
    static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        layOut(list);
        // findViewHolderForAdapterPosition returns null for a position with no bound view, so a
        // call before the adapter is set or past the last row throws here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Uses the Mods list id.
     */
    static View row(ModsActivity activity, int position) {
        return row(activity, R.id.recyclerview, position);
    }

    @Test
    public void listsTheBundledEntries() throws Exception {
        ModsActivity activity = openMods();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Two entries, matching the bundled JSON.
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(activity, 0);
        assertEquals("Zombie Apocalypse", ((TextView) first.findViewById(R.id.mode_title)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.mode_description)).getText().toString().startsWith("Hordes of zombies"));
        // INVISIBLE rather than GONE, so the lock keeps its space in the row.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.locked).getVisibility());
        // The second entry names the game, which is not installed.
        assertEquals(View.VISIBLE, row(activity, 1).findViewById(R.id.locked).getVisibility());
    }

    @Test
    public void heartAddsThenRemovesTheFavourite() throws Exception {
        ModsActivity activity = openMods();
        DataHelper db = new DataHelper(activity);

        // The row is fetched again after each click so that the drawable check reads the view as
        // it is after the change.
        row(activity, 0).findViewById(R.id.favourite).performClick();
        assertEquals(1, db.numberOfRows());
        assertEquals("Zombie Apocalypse", db.getAllModsRows().get(0).getTitle());
        assertEquals("Zombie Apocalypse added to favourites", ShadowToast.getTextOfLatestToast());
        ImageView heart = row(activity, 0).findViewById(R.id.favourite);
        // getCreatedFromResId tells which resource the current drawable came from: the filled
        // heart once the entry is stored.
        assertEquals(R.drawable.ic_favorite, shadowOf(heart.getDrawable()).getCreatedFromResId());

        heart.performClick();
        // A second tap on the same heart deletes the row, so the heart toggles rather than adding
        // a duplicate.
        assertEquals(0, db.numberOfRows());
        assertEquals("Zombie Apocalypse removed from favourites", ShadowToast.getTextOfLatestToast());
        heart = row(activity, 0).findViewById(R.id.favourite);
        assertEquals(R.drawable.ic_favorite_border, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void rowOpensDetailWithItsExtras() throws Exception {
        ModsActivity activity = openMods();
        row(activity, 0).findViewById(R.id.cradmods).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Zombie Apocalypse", started.getStringExtra(DetailActivity.EXTRA_TITLE));
        // The extras split the entry: mode is the folder, preview the picture count as a string,
        // download the folder-relative path and file the bare name.
        assertEquals("mode0", started.getStringExtra(DetailActivity.EXTRA_MODE));
        assertEquals("3", started.getStringExtra(DetailActivity.EXTRA_PREVIEW));
        assertEquals("mode0/zombie_apocalypse.mcaddon", started.getStringExtra(DetailActivity.EXTRA_DOWNLOAD));
        assertEquals("zombie_apocalypse.mcaddon", started.getStringExtra(DetailActivity.EXTRA_FILE));
    }

    @Test
    public void lockedRowAsksForTheStoreInstead() throws Exception {
        ModsActivity activity = openMods();
        // The locked row shows a dialog and starts nothing until the user answers.
        row(activity, 1).findViewById(R.id.cradmods).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNull(shadowOf(activity).getNextStartedActivity());

        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog and still starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        row(activity, 1).findViewById(R.id.cradmods).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // OK opens the game's store page through the market scheme.
        assertEquals("market://details?id=com.mojang.minecraftpe", store.getDataString());
    }
}
