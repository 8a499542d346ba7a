/*
 * Opens a screen when a menu row is tapped. The row's button tag, set to the Menu id by
 * MenuAdapter, is parsed as an int and mapped to an activity in goToSection.
 */
package com.rennovan.redken.Shared;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rennovan.redken.CategoryActivity;
import com.rennovan.redken.ContactActivity;
import com.rennovan.redken.HairActivity;
import com.rennovan.redken.R;
import com.rennovan.redken.StoreActivity;
import com.rennovan.redken.WeatherActivity;

public class OnMenuItemClickListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Context context = view.getContext();

        TextView button = (TextView)view.findViewById(R.id.menuButton);

        // A tag that is not an integer string makes parseInt throw NumberFormatException.
        goToSection(context, Integer.parseInt(button.getTag().toString()));
    }

    private void goToSection(Context context, int index) {
        // Default target; ids outside 1 to 5 fall through the switch and open StoreActivity, e.g.
        // id 7.
        Intent section = new Intent(context, StoreActivity.class);

        // For example, tag "2" gives index 2 and opens WeatherActivity.
        switch (index) {
            case 1:
                section = new Intent(context, HairActivity.class);
                break;
            case 2:
                section = new Intent(context, WeatherActivity.class);
                break;
            case 3:
                section = new Intent(context, CategoryActivity.class);
                break;
            case 4:
                section = new Intent(context, StoreActivity.class);
                break;
            case 5:
                section = new Intent(context, ContactActivity.class);
                break;
            default:
                break;
        }

        context.startActivity(section);
    }
}
