/*
 * Covers the screens reached from HomeActivity. fromHome taps a Home button, checks the started
 * component and builds that screen from the captured intent, so navigation and the target screen
 * are tested together. Settings is walked row by row, reading each outgoing intent from the
 * shadow's queue in the order of the taps. Leaving Home is checked twice: once cancelling the rate
 * dialog, and once accepting it with no store app present, so the web address is used.
 */
package com.rensanix.mcpe.zombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.rensanix.mcpe.zombie.Activities.ActivitySettings;
import com.rensanix.mcpe.zombie.Activities.GuideActivity;
import com.rensanix.mcpe.zombie.Activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The guide, the settings and the rate dialog on leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Taps a Home button and starts the screen it asks for. */
    private static <T extends Activity> T fromHome(int button, Class<T> screen) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(button).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void guideOpensAndItsBackViewClosesIt() {
        GuideActivity guide = fromHome(R.id.guide, GuideActivity.class);
        guide.onBackPressed();
        // The system back key does nothing on the guide; only its own back view closes it.
        assertFalse(guide.isFinishing());
        guide.findViewById(R.id.back).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void eachSettingsRowSendsItsIntent() {
        ActivitySettings settings = fromHome(R.id.setting, ActivitySettings.class);

        settings.findViewById(R.id.privacy).performClick();
        // Privacy opens GFX.PRIVACY_POLICY as the intent's data.
        assertEquals(GFX.PRIVACY_POLICY, shadowOf(settings).getNextStartedActivity().getDataString());

        settings.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        // Share is wrapped in a chooser, and the actual ACTION_SEND sits in its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(settings.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));

        settings.findViewById(R.id.rate).performClick();
        // Rate points the store at this app's own package.
        assertEquals("market://details?id=com.rensanix.mcpe.zombie",
                shadowOf(settings).getNextStartedActivity().getDataString());

        settings.findViewById(R.id.contact).performClick();
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + GFX.contactMail, mail.getDataString());

        settings.findViewById(R.id.more_apps).performClick();
        // Activity checks are off here, so the market link starts without error and setMoreApps
        // takes its first branch, not the web fallback.
        assertEquals("market://search?q=pub:" + GFX.DevlopperName,
                shadowOf(settings).getNextStartedActivity().getDataString());

        settings.findViewById(R.id.back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void backOnHomeAsksToRate() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.rate_cancel).performClick();
        assertFalse(rate.isShowing());
        // Cancelling the rate dialog still closes Home.
        assertTrue(home.isFinishing());

        // Without a store app the web listing is opened instead.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With checkActivities on, starting an intent that nothing resolves throws, so the market
        // link fails and the web fallback runs.
        shadowOf(home.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(GFX.Tags.GGPlay + home.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web listing is registered, so it is the one intent that can start.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.rate_ok).performClick();
        assertEquals(web.getDataString(), shadowOf(home).getNextStartedActivity().getDataString());
        // After sending the user off to rate, Home stays open.
        assertFalse(home.isFinishing());
    }
}
