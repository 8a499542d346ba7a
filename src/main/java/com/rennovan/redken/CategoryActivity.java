/*
 * Shows the product categories from AppDataModel as a vertical list of image buttons, two per row,
 * with one wide button when the last category has no partner. onCreate styles the toolbar, then
 * walks the category array in steps of two and passes each pair, or the leftover, to one of two
 * row builders. Each builder inflates a row layout, loads a downsampled drawable named after the
 * category id, styles the label and colors a border. Tapping a label opens ProductActivity or
 * SubCategoryActivity with the category id in the extras.
 */
package com.rennovan.redken;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennovan.redken.Model.AppDataModel;
import com.rennovan.redken.Shared.AppData;
import com.rennovan.redken.Shared.Category;
import com.rennovan.redken.Shared.CustomTypefaceSpan;
import com.rennovan.redken.Shared.ImageHelper;
import com.facebook.AppEventsLogger;

public class CategoryActivity extends ActionBarActivity {
    private LinearLayout scrollCategoryContainer;
    private AppData appData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        Typeface textNormal = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTStd-Roman.otf");
        SpannableString toolbarTitle = new SpannableString(getString(R.string.product_title).toUpperCase());
        // The span runs from 0 to the full length of the upper-cased title, so every character of
        // the toolbar title is drawn in the bundled Roman font.
        toolbarTitle.setSpan(new CustomTypefaceSpan("", textNormal), 0, toolbarTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(toolbarTitle);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // The toolbar's back arrow acts like the hardware back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Fill Scroll List
        scrollCategoryContainer = (LinearLayout) findViewById(R.id.scrollCategoryContainer);
        appData = AppDataModel.getData(this);
        Category[] categories = appData.getCategories();
        // Steps by two so each pass builds one row. With five categories, i takes 0, 2 and 4,
        // giving rows (0,1), (2,3) and a single-button row for 4. An empty array adds no rows.
        for (int i = 0; i < categories.length; i = i + 2) {
            // True only when a partner exists at i + 1. That is never the case for the last index
            // of an odd-length array.
            if (i + 1 < categories.length) {
                View categoryRow = createCategoryRow2Button(categories[i], categories[i + 1], i);
                scrollCategoryContainer.addView(categoryRow);
            } else {
                View categoryRow = createCategoryRow1Button(categories[i], i);
                scrollCategoryContainer.addView(categoryRow);
            }
        }
    }

    /**
     * Builds a row with two side-by-side buttons: firstCategory fills the left slot and
     * secondCategory the right.
     */
    private View createCategoryRow2Button(Category firstCategory, Category secondCategory, int i) {
        LayoutInflater inflater = getLayoutInflater();
        View categoryRow2Button = inflater.inflate(R.layout.category_row_2_button, null);
        Typeface textNormal = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTStd-Roman.otf");
        ImageView leftButton = (ImageView)categoryRow2Button.findViewById(R.id.leftButton);
        ImageView rightButton = (ImageView)categoryRow2Button.findViewById(R.id.rightButton);
        TextView leftButtonText = (TextView)categoryRow2Button.findViewById(R.id.leftButtonText);
        TextView rightButtonText = (TextView)categoryRow2Button.findViewById(R.id.rightButtonText);
        View leftButtonBorder = categoryRow2Button.findViewById(R.id.leftButtonBorder);
        View rightButtonBorder = categoryRow2Button.findViewById(R.id.rightButtonBorder);

        // Each image is the drawable named img_ followed by the category id, for example img_1100
        // for id 1100. It is decoded with 160 and 90 as the size arguments, where a single-button
        // row passes 320. getIdentifier returns 0 when no drawable has that name.
        leftButton.setImageBitmap(ImageHelper.decodeSampledBitmapFromResource(
                getResources(),
                getResources().getIdentifier("img_" + firstCategory.getId(), "drawable", getPackageName()),
                160,
                90));
        rightButton.setImageBitmap(ImageHelper.decodeSampledBitmapFromResource(
                getResources(),
                getResources().getIdentifier("img_" + secondCategory.getId(), "drawable", getPackageName()),
                160,
                90));

        leftButtonText.setTextColor(Color.WHITE);
        leftButtonText.setTextSize(14);
        leftButtonText.setTypeface(textNormal);
        leftButtonText.setText(firstCategory.getName().toUpperCase());
        // The category id is stored as the view tag, so the click handler reads it back from the
        // clicked view rather than capturing the category object.
        leftButtonText.setTag(firstCategory.getId());
        leftButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent;
                // Unboxes the Integer tag. Only id 1100 leads to SubCategoryActivity; every other
                // id in a two-button row opens ProductActivity.
                if ((Integer)v.getTag() != 1100) {
                    intent = new Intent(context, ProductActivity.class);
                } else {
                    intent = new Intent(context, SubCategoryActivity.class);
                }
                Bundle bundle = new Bundle();
                // The tag is turned into text and parsed back to an int. The value sent under
                // categoryIndex is therefore the category id, not the loop position i.
                bundle.putInt("categoryIndex", Integer.parseInt(v.getTag().toString()));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        rightButtonText.setTextColor(Color.WHITE);
        rightButtonText.setTextSize(14);
        rightButtonText.setTypeface(textNormal);
        rightButtonText.setText(secondCategory.getName().toUpperCase());
        rightButtonText.setTag(secondCategory.getId());
        // Same routing as the left button, applied to the right-hand category's id.
        rightButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent;
                if ((Integer)v.getTag() != 1100) {
                    intent = new Intent(context, ProductActivity.class);
                } else {
                    intent = new Intent(context, SubCategoryActivity.class);
                }
                Bundle bundle = new Bundle();
                bundle.putInt("categoryIndex", Integer.parseInt(v.getTag().toString()));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        // getColor must return a string Color.parseColor accepts, such as #RRGGBB or #AARRGGBB.
        // Anything else throws IllegalArgumentException while the list is being built.
        leftButtonBorder.setBackgroundColor(Color.parseColor(firstCategory.getColor()));
        rightButtonBorder.setBackgroundColor(Color.parseColor(secondCategory.getColor()));

        return categoryRow2Button;
    }

    /**
     * Builds a row with one full-width button for the leftover last category of an odd-length
     * list. Its image is decoded with 320 as the width argument instead of 160.
     */
    private View createCategoryRow1Button(Category category, int i) {
        LayoutInflater inflater = getLayoutInflater();
        View categoryRow1Button = inflater.inflate(R.layout.category_row_1_button, null);

        Typeface textNormal = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTStd-Roman.otf");
        ImageView leftButton = (ImageView)categoryRow1Button.findViewById(R.id.leftButton);
        TextView leftButtonText = (TextView)categoryRow1Button.findViewById(R.id.leftButtonText);
        View leftButtonBorder = categoryRow1Button.findViewById(R.id.leftButtonBorder);
        leftButton.setImageBitmap(ImageHelper.decodeSampledBitmapFromResource(
                getResources(),
                getResources().getIdentifier("img_" + category.getId(), "drawable", getPackageName()),
                320,
                90));

        leftButtonText.setTextColor(Color.WHITE);
        leftButtonText.setTextSize(14);
        leftButtonText.setTypeface(textNormal);
        leftButtonText.setText(category.getName().toUpperCase());
        leftButtonText.setTag(category.getId());
        leftButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // Unlike the two-button row, this button always opens SubCategoryActivity,
                // whatever the category id.
                Intent intent = new Intent(context, SubCategoryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("categoryIndex", Integer.parseInt(v.getTag().toString()));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        leftButtonBorder.setBackgroundColor(Color.parseColor(category.getColor()));

        return categoryRow1Button;
    }

    @Override
    protected void onResume() {
        // This runs on every return to the screen, not only after onCreate.
        super.onResume();
        // Logs 'install' and 'app activate' App Events.
        AppEventsLogger.activateApp(this, getString(R.string.fb_app_id));
    }
}
