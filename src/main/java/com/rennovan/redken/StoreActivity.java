/*
 * Shows the store web page, taken from the store_url string resource, in a WebView under a
 * custom-font toolbar with a back arrow. onCreate configures the WebView before loading the page.
 * The configuration includes a WebChromeClient that answers geolocation requests by comparing the
 * asking origin with the store URL. onResume reports app activation to the Facebook SDK each time
 * the screen comes to the front.
 */
package com.rennovan.redken;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.rennovan.redken.Shared.CustomTypefaceSpan;
import com.facebook.AppEventsLogger;

public class StoreActivity extends ActionBarActivity {

    private WebView storeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);

        Typeface TF = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTStd-Roman.otf");

        // Title
        SpannableString s = new SpannableString(getString(R.string.title_store).toUpperCase());
        s.setSpan(new CustomTypefaceSpan("", TF), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(s);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        storeView = (WebView) findViewById(R.id.storeView);
        storeView.setHorizontalScrollbarOverlay(false);
        storeView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grant geolocation without prompting to the store page's own origin only
                Uri store = Uri.parse(getString(R.string.store_url));
                Uri asking = Uri.parse(origin);
                // Scheme and authority must both match, and the authority includes any port, so
                // plain http instead of https, or a different port, is refused. The final false
                // means the answer is not retained, so the check runs again on every request.
                callback.invoke(origin, store.getScheme().equals(asking.getScheme()) && store.getAuthority().equals(asking.getAuthority()), false);
            }
        });
        // Lets the WebView remember text entered into the page's forms.
        storeView.getSettings().setSaveFormData(true);
        // The store page runs JavaScript and may open windows; DOM storage and databases let
        // it keep state between visits.
        storeView.getSettings().setJavaScriptEnabled(true);
        storeView.getSettings().setSupportZoom(false);
        storeView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Geolocation must be enabled here for the page's location requests to reach the
        // WebChromeClient callback above.
        storeView.getSettings().setGeolocationEnabled(true);
        storeView.getSettings().setDatabaseEnabled(true);
        storeView.getSettings().setDomStorageEnabled(true);

        // Loading comes last so that the page opens with all of the settings above already in
        // effect.
        storeView.loadUrl(getString(R.string.store_url));
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this, getString(R.string.fb_app_id));
    }
}
