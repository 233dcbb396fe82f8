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

        setContentView(R.layout.activity_settings);

        findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OpenPrivacy();
            }
        });

        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setShareApp();
            }
        });

        findViewById(R.id.rate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStore(GFX.Tags.GGMarket + getPackageName(), GFX.Tags.GGPlay + getPackageName());
            }
        });

        findViewById(R.id.contact).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setContact();
            }
        });

        findViewById(R.id.more_apps).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStore("market://search?q=pub:" + GFX.DevlopperName,
                        "https://play.google.com/store/apps/developer?id=" + GFX.DevlopperName);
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
     * Tries the store app's link first and falls back to the web link when no app handles it.
     */
    private void openStore(String market, String web) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(market)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(web)));
        }
    }

    private void OpenPrivacy() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GFX.PRIVACY_POLICY)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setShareApp() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text));
            startActivity(Intent.createChooser(intent, "choose one"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setContact() {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + GFX.contactMail));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), GFX.NotAvailableMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
