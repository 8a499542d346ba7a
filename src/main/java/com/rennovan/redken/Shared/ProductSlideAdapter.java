/*
 * Feeds a pager with one page per Product in the given list. instantiateItem inflates a fresh
 * page, fills image, title and description, adds it to the container and returns the page itself
 * as its key; isViewFromObject compares that key by identity and destroyItem removes the same
 * view.
 */
package com.rennovan.redken.Shared;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennovan.redken.R;

import java.util.ArrayList;

public class ProductSlideAdapter extends PagerAdapter {
    private Context adapterContext;
    /**
     * The list passed in, held by reference; its size sets the page count.
     */
    private ArrayList<Product> items;

    public ProductSlideAdapter(Context _adapterContext, ArrayList<Product> _items) {
        adapterContext = _adapterContext;
        items = _items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view returned by instantiateItem, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    public Product getItem(int i) {
        return items.get(i);
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        Typeface lightFont = Typeface.createFromAsset(adapterContext.getAssets(),
                "fonts/HelveticaNeueLTStd-Roman.otf");

        Typeface boldFont = Typeface.createFromAsset(adapterContext.getAssets(),
                "fonts/KnockoutHTF50Welterweight.ttf");

        View layout = ((Activity) adapterContext).getLayoutInflater().inflate(R.layout.product_slide, container, false);

        ImageView slideProductImage = (ImageView)layout.findViewById(R.id.slideProductImage);
        TextView slideProductTitle = (TextView)layout.findViewById(R.id.slideProductTitle);
        TextView slideProductDescription = (TextView)layout.findViewById(R.id.slideProductDescription);

        Product item = items.get(position);

        slideProductImage.setImageBitmap(ImageHelper.decodeSampledBitmapFromResource(adapterContext.getResources(),
                adapterContext.getResources().getIdentifier("img_" + item.getId(), "drawable", adapterContext.getPackageName()),
                100, 120));

        slideProductTitle.setTypeface(boldFont);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so each
        // product shown here needs a colour string; ProductAdapter instead checks for null first.
        slideProductTitle.setTextColor(Color.parseColor(item.getColor()));
        slideProductTitle.setText(item.getName());

        slideProductDescription.setTypeface(lightFont);
        slideProductDescription.setText(item.getText());

        // The pager only displays pages the adapter adds itself, so this addView must happen
        // before the view is returned.
        container.addView(layout);

        return layout;
    }
}
