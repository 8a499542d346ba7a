/*
 * Opens the store screen and checks its WebView: it loads the store_url string with JavaScript on,
 * and its chrome client grants location to the store's own origin without retaining the grant,
 * while other origins get none.
 */
package com.rennovan.redken;

import android.webkit.GeolocationPermissions;
import android.webkit.WebView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StoreActivityTest extends AppTestBase {

    @Test
    public void loadsTheSalonPageWithJavaScriptAndGrantsGeolocation() {
        WebView store = (WebView) open(StoreActivity.class).findViewById(R.id.storeView);
        assertEquals(context.getString(R.string.store_url), shadowOf(store).getLastLoadedUrl());
        assertTrue(store.getSettings().getJavaScriptEnabled());

        final boolean[] granted = new boolean[2];
        GeolocationPermissions.Callback answer = new GeolocationPermissions.Callback() {
            @Override
            public void invoke(String origin, boolean allow, boolean retain) {
                // Slot 0 records the answer for the store's origin and slot 1 the answer for any
                // other. A slot is true only for an allow that is not retained.
                granted[origin.contains("example.com") ? 0 : 1] = allow && !retain;
            }
        };
        shadowOf(store).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://www.example.com/", answer);
        // a page of another site, reached from the store page, gets no position
        shadowOf(store).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://tracker.example.org/", answer);
        assertTrue(granted[0]);
        assertFalse(granted[1]);
    }
}
