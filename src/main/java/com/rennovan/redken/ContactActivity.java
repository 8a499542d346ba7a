/*
 * Shows a contact screen whose buttons each launch an Intent: a website, four social pages and an
 * email composer. The website, Google and YouTube targets are single URLs read from string
 * resources. The Facebook and Twitter handlers join an app-scheme prefix resource with a page id
 * or username, and switch to a web prefix when the app route is unavailable. The email button
 * opens a chooser and shows a toast when no handler can be started.
 */
package com.rennovan.redken;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.rennovan.redken.Shared.CustomTypefaceSpan;
import com.facebook.AppEventsLogger;

public class ContactActivity extends ActionBarActivity {
    private Button visitWebsite;
    private ImageButton shareFacebook;
    private ImageButton shareTwitter;
    private ImageButton shareGoogle;
    private ImageButton shareYouTube;
    private Button writeToRedken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        Typeface textNormal = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTStd-Roman.otf");
        SpannableString toolbarTitle = new SpannableString(getString(R.string.title_contact).toUpperCase());
        toolbarTitle.setSpan(new CustomTypefaceSpan("", textNormal), 0, toolbarTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(toolbarTitle);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        visitWebsite = (Button) findViewById(R.id.visitWebsite);
        visitWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address comes from a string resource, so the link can change without
                // touching code.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.redken_website)));
                startActivity(browserIntent);
            }
        });
        shareFacebook = (ImageButton) findViewById(R.id.shareFacebook);
        shareFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static helper only builds the Intent and the click handler starts it,
                // because the app-or-web choice is made up front from a package check.
                Intent facebookIntent = getOpenFacebookIntent(ContactActivity.this);
                startActivity(facebookIntent);
            }
        });
        shareTwitter = (ImageButton) findViewById(R.id.shareTwitter);
        shareTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike Facebook, the Twitter helper starts the activity itself. Its fallback
                // depends on startActivity failing, not on a package check.
                openTwitterIntent(ContactActivity.this);
            }
        });
        shareGoogle = (ImageButton) findViewById(R.id.shareGoogle);
        shareGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent googleIntent = getOpenGooglePlusIntent(ContactActivity.this);
                startActivity(googleIntent);
            }
        });
        shareYouTube = (ImageButton) findViewById(R.id.shareYouTube);
        shareYouTube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent youtubeIntent = getOpenYouTubeIntent(ContactActivity.this);
                startActivity(youtubeIntent);
            }
        });
        writeToRedken = (Button) findViewById(R.id.writeToRedken);
        writeToRedken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 MIME type narrows the chooser to apps that handle email
                // messages rather than any text sharer.
                intent.setType("message/rfc822");
                // EXTRA_EMAIL expects a String array, even for one fixed recipient.
                intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "recipient@example.com" });
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.mail_subject));
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.mail_body));
                // If no activity can take the chooser Intent, startActivity throws
                // ActivityNotFoundException. The catch then shows a short toast instead of letting
                // the click crash the screen.
                try {
                    startActivity(Intent.createChooser(intent, getString(R.string.send_mail)));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(ContactActivity.this, getString(R.string.no_clients_installed), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Checks whether the package com.facebook.katana is installed. If it is, the app-scheme prefix
     * is used. Otherwise getPackageInfo throws NameNotFoundException, and the catch builds the web
     * URL with the same page id.
     */
    private static Intent getOpenFacebookIntent(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.open_facebook_app) + context.getString(R.string.facebook_page_id)));
        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.open_facebook_web) + context.getString(R.string.facebook_page_id)));
        }
    }

    /**
     * Tries the app URI first. When no installed app handles it, startActivity throws
     * ActivityNotFoundException, and the catch opens the same username under the web prefix.
     */
    private void openTwitterIntent(Context context) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    context.getString(R.string.open_twitter_app) + context.getString(R.string.twitter_username))));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    context.getString(R.string.open_twitter_web) + context.getString(R.string.twitter_username))));
        }
    }

    /**
     * Returns a plain view Intent for a fixed URL resource, with no installed-app check or
     * fallback, as does the YouTube helper below.
     */
    private static Intent getOpenGooglePlusIntent(Context context) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.google_plus_url)));
    }

    private static Intent getOpenYouTubeIntent(Context context) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.you_tube_url)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs 'install' and 'app activate' App Events.
        AppEventsLogger.activateApp(this, getString(R.string.fb_app_id));
    }
}
