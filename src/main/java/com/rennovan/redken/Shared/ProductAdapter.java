/*
 * Lists the products of one Category, with the category's header shown above the first product.
 * The constructor takes the category's product array, and getCount, getItem and getItemId index
 * into it. getView fills every row from the same layout; row 0 also shows the category image and
 * description, while other rows hide them. Images are looked up in drawable resources by names
 * built from ids.
 */
package com.rennovan.redken.Shared;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennovan.redken.R;

public class ProductAdapter extends BaseAdapter {
    private Context adapterContext;
    /**
     * Product array taken from the category once, at construction.
     */
    private Product[] data = null;
    /**
     * Kept for its colour, id and description, used by the header and as the default title colour.
     */
    private Category dataCategory;

    public ProductAdapter(Context context, Category category) {
        adapterContext = context;
        data = category.getProducts();
        dataCategory = category;
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public Product getItem(int i) {
        return data[i];
    }

    @Override
    public long getItemId(int position) {
        // Row ids are product ids, not positions.
        return data[position].getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        Typeface lightFont = Typeface.createFromAsset(adapterContext.getAssets(),
                "fonts/HelveticaNeueLTStd-Roman.otf");

        Typeface boldFont = Typeface.createFromAsset(adapterContext.getAssets(),
                "fonts/KnockoutHTF50Welterweight.ttf");

        Product prodItem = getItem(position);

        LayoutInflater inflater;

        if (convertView == null) {
            inflater = ((Activity) adapterContext).getLayoutInflater();
            // Every row uses product_row_first_line; its header part is shown or hidden per
            // position below.
            convertView = inflater.inflate(R.layout.product_row_first_line, viewGroup, false);
        }

        // Rows are recycled, so a view that last showed row 0 can come back here; the header must
        // be hidden explicitly, and row 0 makes it visible again in the else branch.
        if (position != 0) {
            ImageView productFamilyImage = (ImageView)convertView.findViewById(R.id.productFamilyImage);
            TextView productFamilyTitle = (TextView)convertView.findViewById(R.id.productFamilyTitle);

            productFamilyImage.setVisibility(View.GONE);
            productFamilyTitle.setVisibility(View.GONE);

            ImageView prodImage = (ImageView) convertView.findViewById(R.id.productItemImage);
            // The drawable is found by name, e.g. product id 12 gives "img_12"; getIdentifier
            // returns 0 when no drawable has that name. The bitmap is requested at 100 by 120.
            prodImage.setImageBitmap(ImageHelper.decodeSampledBitmapFromResource(adapterContext.getResources(),
                    adapterContext.getResources().getIdentifier("img_" + prodItem.getId(), "drawable", adapterContext.getPackageName()),
                    100, 120));

            TextView prodTitle = (TextView)convertView.findViewById(R.id.productItemTitle);
            // The title starts in the category colour and is overridden below only when the
            // product has its own colour.
            prodTitle.setTextColor(Color.parseColor(dataCategory.getColor()));
            prodTitle.setTypeface(boldFont);
            prodTitle.setText(prodItem.getName());
            if (prodItem.getColor() != null)
                prodTitle.setTextColor(Color.parseColor(prodItem.getColor()));

            TextView prodQuantity = (TextView)convertView.findViewById(R.id.productItemQuantity);
            prodQuantity.setTypeface(lightFont);
            prodQuantity.setText(prodItem.getSubtitle());

            TextView prodDescription = (TextView)convertView.findViewById(R.id.productItemDescription);
            prodDescription.setTypeface(lightFont);
            // Only the description is upper-cased; name and subtitle are shown as stored.
            prodDescription.setText(prodItem.getText().toUpperCase());
        } else {
            ImageView productFamilyImage = (ImageView)convertView.findViewById(R.id.productFamilyImage);
            // Header image is named from the category id, e.g. category 3 gives "prod_3",
            // requested at 304 by 146.
            productFamilyImage.setImageBitmap(ImageHelper.decodeSampledBitmapFromResource(adapterContext.getResources(),
                    adapterContext.getResources().getIdentifier("prod_" + dataCategory.getId(), "drawable", adapterContext.getPackageName()),
                    304, 146));

            TextView productFamilyTitle = (TextView)convertView.findViewById(R.id.productFamilyTitle);
            productFamilyTitle.setTypeface(boldFont);
            productFamilyTitle.setTextColor(Color.parseColor(dataCategory.getColor()));
            productFamilyTitle.setText(dataCategory.getDescription());

            productFamilyImage.setVisibility(View.VISIBLE);
            productFamilyTitle.setVisibility(View.VISIBLE);

            ImageView prodImage = (ImageView) convertView.findViewById(R.id.productItemImage);
            prodImage.setImageBitmap(ImageHelper.decodeSampledBitmapFromResource(adapterContext.getResources(),
                    adapterContext.getResources().getIdentifier("img_" + prodItem.getId(), "drawable", adapterContext.getPackageName()),
                    100, 120));

            TextView prodTitle = (TextView)convertView.findViewById(R.id.productItemTitle);
            prodTitle.setTextColor(Color.parseColor(dataCategory.getColor()));
            prodTitle.setTypeface(boldFont);
            prodTitle.setText(prodItem.getName());
            if (prodItem.getColor() != null)
                prodTitle.setTextColor(Color.parseColor(prodItem.getColor()));

            TextView prodQuantity = (TextView)convertView.findViewById(R.id.productItemQuantity);
            prodQuantity.setTypeface(lightFont);
            prodQuantity.setText(prodItem.getSubtitle());

            TextView prodDescription = (TextView)convertView.findViewById(R.id.productItemDescription);
            prodDescription.setTypeface(lightFont);
            prodDescription.setText(prodItem.getText().toUpperCase());
        }

        return convertView;
    }
}
