/*
 * Starts the app the way a launcher does: it asks the package manager for the activity answering
 * MAIN with LAUNCHER in this package, so the test follows whatever the manifest declares rather
 * than naming the home class. It then checks that each of the four buttons is visible and that
 * tapping it queues an intent for the matching screen, pairing buttons and screens by index.
 */
package com.rensanix.mcpe.zombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.rensanix.mcpe.zombie.Activities.ActivitySettings;
import com.rensanix.mcpe.zombie.Activities.FavouriteActivity;
import com.rensanix.mcpe.zombie.Activities.GuideActivity;
import com.rensanix.mcpe.zombie.Activities.ModsActivity;
import com.rensanix.mcpe.zombie.MyApplication.ApplicationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the launcher intent of the manifest opens the home screen with its four buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void launcherOpensHomeAndItsButtonsOpenTheirScreens() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Robolectric creates the application class that the manifest names, so this confirms it
        // is ApplicationHelper.
        assertTrue(app instanceof ApplicationHelper);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        // The resolved class name is set on the intent so that the built activity receives a fully
        // explicit launcher intent.
        launcher.setClassName(app, info.activityInfo.name);
        Class<? extends Activity> home = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(home, launcher).setup().get();

        int[] buttons = {R.id.mods, R.id.favourite, R.id.setting, R.id.guide};
        Class<?>[] screens = {ModsActivity.class, FavouriteActivity.class, ActivitySettings.class, GuideActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            View button = activity.findViewById(buttons[i]);
            assertEquals(View.VISIBLE, button.getVisibility());
            // performClick returns true only when a click listener is attached, so a button with
            // no listener fails here.
            assertTrue(button.performClick());
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }
}
