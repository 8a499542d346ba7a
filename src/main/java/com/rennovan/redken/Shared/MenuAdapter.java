/*
 * Turns an array of Menu entries into rows with one button each, showing the entry's text in upper
 * case. The Menu id goes into the button tag, where OnMenuItemClickListener reads it back to pick
 * the screen to open.
 */
package com.rennovan.redken.Shared;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.rennovan.redken.R;

public class MenuAdapter extends ArrayAdapter<Menu> {
    private Context adapterContext;
    private int layoutResourceId;
    private Menu[] data = null;

    public MenuAdapter (Context context, int resource, Menu[] objects) {
        super(context, resource, objects);
        adapterContext = context;
        layoutResourceId = resource;

        data = objects;
    }

    @Override
    public Filter getFilter() {
        return super.getFilter();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Typeface lightFont = Typeface.createFromAsset(adapterContext.getAssets(),
                "fonts/HelveticaNeueLTStd-Roman.otf");

        if (convertView == null) {
            LayoutInflater inflater = ((Activity) adapterContext).getLayoutInflater();
            // Inflated only when no recycled row is given; the context must be an Activity.
            convertView = inflater.inflate(layoutResourceId, parent, false);
        }

        // Reads the array passed to the constructor directly rather than through getItem.
        Menu menuItem = data[position];

        TextView button = (TextView)convertView.findViewById(R.id.menuButton);
        button.setText(menuItem.getText().toUpperCase());
        button.setTypeface(lightFont);
        button.setTag(menuItem.getId());

        return convertView;
    }
}
