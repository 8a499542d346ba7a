/*
 * Shows Hair entries as menu buttons in a ListView and tracks which one is selected. The selection
 * is a flag on each Hair object in data; setItemSelected changes it and getView reads it back to
 * style the row, so a caller must trigger a redraw, such as notifyDataSetChanged, after changing
 * flags.
 */
package com.rennovan.redken.Shared;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rennovan.redken.R;

public class HairAdapter extends ArrayAdapter<Hair> {
    private Context adapterContext;
    /**
     * Layout inflated for each new row; it must contain a TextView with id menuButton.
     */
    private int layoutResourceId;
    private Hair[] data = null;

    public HairAdapter (Context context, int resource, Hair[] objects) {
        super(context, resource, objects);
        adapterContext = context;
        layoutResourceId = resource;
        data = objects;
    }

    public Hair[] getData() { return this.data; }
    public void setItemSelected(int position, boolean isSelected) {
        // Changes only the model flag; visible rows keep their look until redrawn. position must
        // be within data.
        data[position].setSelected(isSelected);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Typeface lightFont = Typeface.createFromAsset(adapterContext.getAssets(),
                "fonts/HelveticaNeueLTStd-Roman.otf");

        if (convertView == null) {
            LayoutInflater inflater = ((Activity) adapterContext).getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);
        }

        Hair menuItem = data[position];

        TextView button = (TextView)convertView.findViewById(R.id.menuButton);
        button.setText(menuItem.getTitle().toUpperCase());
        button.setTypeface(lightFont);
        // The tag holds the Hair id, not the row position.
        button.setTag(menuItem.getId());

        // A selected item also scrolls the list to its row and gets the active colour. The parent
        // must be a ListView here, or the cast throws. A recycled row of another item is reset.
        if (menuItem.isSelected()) {
            ((ListView)parent).setSelection(position);
            button.setSelected(true);
            button.setTextColor(adapterContext.getResources().getColor(R.color.active_button_color));
        } else {
            button.setSelected(false);
            button.setTextColor(adapterContext.getResources().getColor(R.color.primary));
        }

        return convertView;
    }
}
