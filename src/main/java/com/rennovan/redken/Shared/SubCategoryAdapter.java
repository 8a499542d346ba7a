/*
 * Shows the sub-categories of one Category as image buttons. Each row loads a background image
 * named from the sub-category id and a label with the upper-cased name; a tap on the label opens
 * ProductActivity with that id in the extras under "categoryIndex". Count, items and row ids all
 * come from the array taken from the category at construction.
 */
package com.rennovan.redken.Shared;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennovan.redken.ProductActivity;
import com.rennovan.redken.R;

public class SubCategoryAdapter extends BaseAdapter {
    private Context adapterContext;
    /**
     * Read once in the constructor from the category's sub-categories.
     */
    private Category[] data = null;
    private Category dataCategory;
    private int index;

    public SubCategoryAdapter(Context _adapterContext, Category category, int _index) {
        adapterContext = _adapterContext;
        data = category.getCategories();
        dataCategory = category;
        index = _index;
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public Category getItem(int i) {
        return data[i];
    }

    @Override
    public long getItemId(int position) {
        return data[position].getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        Typeface lightFont = Typeface.createFromAsset(adapterContext.getAssets(),
                "fonts/HelveticaNeueLTStd-Roman.otf");

        Typeface boldFont = Typeface.createFromAsset(adapterContext.getAssets(),
                "fonts/KnockoutHTF50Welterweight.ttf");

        Category categoryItem = getItem(position);

        LayoutInflater inflater;

        if (convertView == null) {
            inflater = ((Activity) adapterContext).getLayoutInflater();
            convertView = inflater.inflate(R.layout.sub_category_row, viewGroup, false);
        }

        ImageView buttonBg = (ImageView)convertView.findViewById(R.id.subCategoryButton);
        // Drawable name comes from the sub-category id, e.g. id 21 gives "img_21", decoded for a
        // 100 by 90 size.
        buttonBg.setImageBitmap(ImageHelper.decodeSampledBitmapFromResource(adapterContext.getResources(),
                adapterContext.getResources().getIdentifier("img_" + categoryItem.getId(), "drawable", adapterContext.getPackageName()),
                100, 90));

        TextView button = (TextView)convertView.findViewById(R.id.subCategoryButtonText);
        button.setTextColor(Color.WHITE);
        // The float form of setTextSize uses scaled pixels, so this is 14sp.
        button.setTextSize(14);
        button.setTypeface(lightFont);
        button.setText(categoryItem.getName().toUpperCase());
        // The id in the tag is what the click handler below reads.
        button.setTag(categoryItem.getId());
        // A new listener is set each time the row is bound; on a recycled row it replaces the
        // previous one, so taps follow the current item.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = view.getContext();
                Intent subCategory = new Intent(context, ProductActivity.class);
                Bundle bundle = new Bundle();
                // The tag is parsed back to an int, e.g. tag 21 puts 21 under "categoryIndex".
                bundle.putInt("categoryIndex", Integer.parseInt(view.getTag().toString()));
                subCategory.putExtras(bundle);
                context.startActivity(subCategory);
            }
        });

        return convertView;
    }
}
