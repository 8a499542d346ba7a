/*
 * Shows the products of one category. onCreate reads a category id from the starting intent's
 * extras and looks that category up through AppDataModel. It puts the category's name, upper-cased
 * and set in an asset font, into the toolbar title, and fills the list through a ProductAdapter
 * built on that category. onResume reports app activation to the Facebook events logger each time
 * the screen comes back to the front.
 */
package com.rennovan.redken;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ListView;

import com.rennovan.redken.Model.AppDataModel;
import com.rennovan.redken.Shared.Category;
import com.rennovan.redken.Shared.CustomTypefaceSpan;
import com.rennovan.redken.Shared.ProductAdapter;
import com.facebook.AppEventsLogger;

/**
 * Lists the products of the category whose id comes in the "categoryIndex" extra.
 */
public class ProductActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);

        // The font is loaded from assets again on each onCreate, so a rotation or re-creation
        // loads it once more.
        Typeface TF = Typeface.createFromAsset(this.getAssets(), "fonts/HelveticaNeueLTStd-Roman.otf");

        // The starter must put extras on the intent; "categoryIndex" holds a category id such as
        // 100 or 400, not a list position, and it is the key AppDataModel searches by.
        int categoryIndex = getIntent().getExtras().getInt("categoryIndex");
        Category category = AppDataModel.getCategory(this, categoryIndex);

        // Title
        SpannableString s = new SpannableString(category.getName().replace("\n", "").toUpperCase());
        // The span covers the whole title, from 0 to its length, so every letter uses the asset
        // font and not just a prefix.
        s.setSpan(new CustomTypefaceSpan("", TF), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(s);
        setSupportActionBar(toolbar);
        // The back arrow runs onBackPressed, so it leaves this screen in the same way as the
        // system back button.
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ListView productList = (ListView) findViewById(R.id.productList);
        // The adapter gets the whole Category and builds one row per product from it.
        productList.setAdapter(new ProductAdapter(this, category));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not just on first launch, and it uses the app id from the
        // string resources.
        AppEventsLogger.activateApp(this, getString(R.string.fb_app_id));
    }
}
