/*
 * Lists the subcategories of one category chosen on an earlier screen. onCreate reads the category
 * index from the launching intent and fetches that category from AppDataModel. It shows the
 * category's name as the toolbar title and hands both the category and its index to
 * SubCategoryAdapter, which fills the list.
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
import com.rennovan.redken.Shared.AppData;
import com.rennovan.redken.Shared.Category;
import com.rennovan.redken.Shared.CustomTypefaceSpan;
import com.rennovan.redken.Shared.SubCategoryAdapter;
import com.facebook.AppEventsLogger;

public class SubCategoryActivity extends ActionBarActivity {

    private SubCategoryAdapter subCategoryAdapter;
    private ListView subCategoryList;
    private AppData appData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category);

        Typeface TF = Typeface.createFromAsset(this.getAssets(), "fonts/HelveticaNeueLTStd-Roman.otf");

        // The launching intent must carry extras. If the categoryIndex key is missing, getInt
        // returns 0 and index 0 is used.
        int categoryIndex = getIntent().getExtras().getInt("categoryIndex");

        appData = AppDataModel.getData(this);

        // The category's name also supplies the title below. Line breaks are removed before
        // upper-casing, so a name split as Color, line break, Care becomes COLORCARE.
        Category category = AppDataModel.getCategory(this, categoryIndex);

        // Title
        SpannableString s = new SpannableString(category.getName().replace("\n", "").toUpperCase());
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

        // les elements dans la liste
        subCategoryAdapter = new SubCategoryAdapter(this, category, categoryIndex);

        subCategoryList  = (ListView)findViewById(R.id.subCategoryList);
        subCategoryList.setAdapter(subCategoryAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports app activation to the Facebook SDK each time this screen resumes.
        AppEventsLogger.activateApp(this, getString(R.string.fb_app_id));
    }
}
