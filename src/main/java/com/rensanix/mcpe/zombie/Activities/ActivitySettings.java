/*
 * Wires each row of the settings layout to an outside action and keeps no state between taps.
 * Privacy, share and rate reuse HomeActivity's static helpers with this screen as the context;
 * contact and more apps build their own intents; back finishes the screen. Every listener is set
 * once in onCreate, after setContentView, because findViewById needs the inflated layout. When no
 * app can take an intent, more apps retries with the web address while contact shows a short toast
 * instead.
 */
package com.rensanix.mcpe.zombie.Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rensanix.mcpe.zombie.GFX;
import com.rensanix.mcpe.zombie.R;

/**
 * Privacy policy, share, rate, contact and more apps. No ads on this screen.
 */
public class ActivitySettings extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come before the findViewById calls below: without the layout they return null
        // and setting a listener would throw.
        setContentView(R.layout.activity_settings);

        findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // ActivitySettings.this is passed because plain this inside the anonymous listener
                // is the listener, not a Context.
                HomeActivity.OpenPrivacy(ActivitySettings.this);
            }
        });

        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HomeActivity.setShareApp(ActivitySettings.this);
            }
        });

        findViewById(R.id.rate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HomeActivity.setFeedback(ActivitySettings.this);
            }
        });

        findViewById(R.id.contact).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setContact();
            }
        });

        findViewById(R.id.more_apps).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setMoreApps();
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The store's page of the developer, or its web page when no store app handles the link.
     */
    private void setMoreApps() {
        try {
            // The market scheme is answered by a store app; the publisher search query is
            // GFX.DevlopperName appended unchanged.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + GFX.DevlopperName)));
        } catch (ActivityNotFoundException anfe) {
            // Reached only when no activity resolves the market link; the same name goes into the
            // web store's developer page address.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=" + GFX.DevlopperName)));
        }
    }

    private void setContact() {
        try {
            // With ACTION_SENDTO and a mailto URI only mail apps answer, and the address travels
            // in the URI itself rather than in an extra.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + GFX.contactMail));
            // The subject is prefilled with the app's name.
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The application context is enough for a toast and does not tie it to this screen.
            Toast.makeText(getApplicationContext(), GFX.NotAvailableMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
