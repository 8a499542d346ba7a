/*
 * Checks where each link on the contact screen leads. Each tap's started intent is read and its
 * data or action is compared. Further tests install a package, or make unresolved intents fail, to
 * check the other branches: opening the page in the app, falling back to the web, and showing a
 * toast when no mail app exists.
 */
package com.rennovan.redken;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ContactActivityTest extends AppTestBase {

    @Test
    public void linksOpenTheWebsiteAndSocialPagesAndMailOpensAChooser() {
        ContactActivity contact = open(ContactActivity.class);
        // Each tap is read and removed from the queue at once, so every assertion sees only the
        // intent of its own button.
        assertEquals("https://www.example.com/", tap(contact, R.id.visitWebsite).getDataString());
        assertEquals("https://www.facebook.com/000000000000000", tap(contact, R.id.shareFacebook).getDataString());
        assertEquals("twitter://user?screen_name=example", tap(contact, R.id.shareTwitter).getDataString());
        assertEquals("https://plus.google.com/+example", tap(contact, R.id.shareGoogle).getDataString());
        assertEquals("https://www.youtube.com/user/example", tap(contact, R.id.shareYouTube).getDataString());

        // Mail is not started directly; it is wrapped in a chooser whose EXTRA_INTENT holds the
        // message.
        Intent chooser = tap(contact, R.id.writeToRedken);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals(context.getString(R.string.mail_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void facebookAppOpensThePageInTheApp() {
        // When this package is installed, the screen switches from the web page to the app's own
        // page scheme.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(context.getPackageManager()).installPackage(facebook);
        assertEquals("fb://page/000000000000000", tap(open(ContactActivity.class), R.id.shareFacebook).getDataString());
    }

    @Test
    public void withoutAppsTwitterFallsBackToTheWebAndMailShowsAToast() {
        // With checkActivities on, starting an intent that no activity resolves throws, which
        // sends the screen down its fallback branches.
        shadowOf((Application) context).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/example"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only this web intent is given a resolver, so the app scheme fails and the web address is
        // used.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(web, browser);

        ContactActivity contact = open(ContactActivity.class);
        assertEquals("https://twitter.com/example", tap(contact, R.id.shareTwitter).getDataString());
        contact.findViewById(R.id.writeToRedken).performClick();
        // No activity handles mail, so the screen shows the no-clients toast instead of a chooser.
        assertEquals(context.getString(R.string.no_clients_installed), ShadowToast.getTextOfLatestToast());
    }

    private static Intent tap(ContactActivity contact, int id) {
        contact.findViewById(id).performClick();
        return shadowOf(contact).getNextStartedActivity();
    }
}
