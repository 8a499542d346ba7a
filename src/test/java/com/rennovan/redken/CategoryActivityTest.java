/*
 * Walks the category screens as a user does. It taps category buttons and checks which screen each
 * tap starts and which category id it passes. It then follows one category down to its product
 * list and checks the rows. A second test checks AppDataModel.getCategory directly against ids
 * from the product data.
 */
package com.rennovan.redken;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rennovan.redken.Model.AppDataModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CategoryActivityTest extends AppTestBase {

    @Test
    public void categoriesOpenTheirProductsAndMacrosTheirSubCategories() {
        CategoryActivity categories = open(CategoryActivity.class);
        LinearLayout rows = (LinearLayout) categories.findViewById(R.id.scrollCategoryContainer);
        // Five categories: two rows of two, then one row with a single button.
        assertEquals(3, rows.getChildCount());
        // The third row holds only the fifth category, so it has no right button.
        assertNull(rows.getChildAt(2).findViewById(R.id.rightButton));
        assertNotNull(((ImageView) rows.getChildAt(0).findViewById(R.id.leftButton)).getDrawable());
        TextView shampoo = (TextView) rows.getChildAt(0).findViewById(R.id.leftButtonText);
        assertEquals("SHAMPOO", shampoo.getText().toString());

        // The extra carries the category's id, 100 here, not the button's position.
        Intent products = tap(categories, shampoo);
        assertEquals(ProductActivity.class.getName(), products.getComponent().getClassName());
        assertEquals(100, products.getIntExtra("categoryIndex", 0));

        // 1100 in a two-button row, and the single-button row, open sub-categories.
        Intent treatments = tap(categories, rows.getChildAt(1).findViewById(R.id.rightButtonText));
        assertEquals(SubCategoryActivity.class.getName(), treatments.getComponent().getClassName());
        assertEquals(1100, treatments.getIntExtra("categoryIndex", 0));
        Intent last = tap(categories, rows.getChildAt(2).findViewById(R.id.leftButtonText));
        assertEquals(SubCategoryActivity.class.getName(), last.getComponent().getClassName());
        assertEquals(1200, last.getIntExtra("categoryIndex", 0));

        // Opening the screen with the exact intent the tap produced checks the same hand-off a
        // user would get.
        SubCategoryActivity subCategories = open(SubCategoryActivity.class, treatments);
        ListView subList = (ListView) subCategories.findViewById(R.id.subCategoryList);
        // The macro with id 1100 holds two sub-categories, so two rows appear.
        assertEquals(2, subList.getChildCount());
        Intent masks = tap(subCategories, subList.getChildAt(0).findViewById(R.id.subCategoryButtonText));
        assertEquals(ProductActivity.class.getName(), masks.getComponent().getClassName());
        assertEquals(400, masks.getIntExtra("categoryIndex", 0));

        ProductActivity maskProducts = open(ProductActivity.class, masks);
        ListView productList = (ListView) maskProducts.findViewById(R.id.productList);
        assertEquals(2, productList.getChildCount());
        // The first product of a family shows the family title.
        assertEquals("Riparazione profonda", text(productList.getChildAt(0), R.id.productFamilyTitle));
        assertEquals("Maschera Riparatrice", text(productList.getChildAt(0), R.id.productItemTitle));
        assertEquals("Maschera Idratante", text(productList.getChildAt(1), R.id.productItemTitle));
        // The next product in the same family hides the title with GONE, so the heading appears
        // once for each family.
        assertEquals(android.view.View.GONE, productList.getChildAt(1).findViewById(R.id.productFamilyTitle).getVisibility());
        // The family image must actually be decoded into a bitmap, not just set as a drawable.
        assertNotNull(((BitmapDrawable) ((ImageView) productList.getChildAt(0).findViewById(R.id.productFamilyImage)).getDrawable()).getBitmap());
    }

    @Test
    public void categoryLookupSearchesTopLevelThenMacros() {
        // The lookup finds 300 at the top level, 1100 as a macro itself, and 700 inside a macro's
        // sub-categories.
        assertEquals("Styling", AppDataModel.getCategory(context, 300).getName());
        assertEquals("Trattamenti", AppDataModel.getCategory(context, 1100).getName());
        assertEquals("Pioggia e neve", AppDataModel.getCategory(context, 700).getName());
        // An id that nothing matches, such as 800, gives an empty Category with id 0 and a null
        // name rather than null.
        assertEquals(0, AppDataModel.getCategory(context, 800).getId());
        assertNull(AppDataModel.getCategory(context, 800).getName());
    }

    /**
     * Returns the intent the click started, or null when nothing was started; reading it also
     * removes it from the queue.
     */
    private static Intent tap(android.app.Activity screen, android.view.View button) {
        button.performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
