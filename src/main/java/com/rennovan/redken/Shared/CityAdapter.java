/*
 * Lists City entries in a view, with a filter that narrows them by name prefix. The constructor
 * copies the input into original, which the filter always searches, and into fitems, which
 * getCount, getItem, getItemId and getView read. Filtering runs in performFiltering, then
 * publishResults swaps in the matching list and rebuilds the base adapter's contents.
 */
package com.rennovan.redken.Shared;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.rennovan.redken.R;

import java.util.ArrayList;

public class CityAdapter extends ArrayAdapter<City> implements Filterable {
    private Context adapterContext;
    /**
     * Full list kept unchanged, so a shorter query after a longer one can match cities that the
     * longer query had removed.
     */
    private ArrayList<City> original;
    /**
     * Currently shown cities; positions given to getItem and getView index into this list, not
     * into the base adapter's.
     */
    private ArrayList<City> fitems;
    private Filter filter;

    public CityAdapter(Context context, int resource, ArrayList<City> objects) {
        super(context, resource, objects);
        adapterContext = context;
        original = new ArrayList<City>(objects);
        fitems = new ArrayList<City>(objects);
    }

    @Override
    public int getCount() {
        return fitems.size();
    }

    @Override
    public City getItem(int position) {
        return fitems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the city ids, so a listener receiving id gets the City id rather than the
        // row position.
        return fitems.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Typeface lightFont = Typeface.createFromAsset(adapterContext.getAssets(),
                "fonts/HelveticaNeueLTStd-Roman.otf");

        City item = getItem(position);

        if (convertView == null) {
            // The context must be an Activity; its inflater builds a new row only when no recycled
            // row is passed in.
            convertView = ((Activity) adapterContext).getLayoutInflater().inflate(R.layout.city_row, parent, false);
        }

        TextView label = (TextView)convertView.findViewById(R.id.cityRowLabel);
        label.setTypeface(lightFont);
        label.setTextColor(Color.WHITE);
        label.setText(item.getName().toUpperCase());
        // The label shows the upper-cased name while the tag keeps the name as stored, e.g.
        // "Madrid" is shown as "MADRID" with tag "Madrid".
        label.setTag(item.getName());

        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (filter == null)
            filter = new CityNameFilter();

        return filter;
    }

    private class CityNameFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            String charString = constraint.toString().toLowerCase();

            if (charString != null && charString.length() != 0) {
                ArrayList<City> list = new ArrayList<City>(original);

                ArrayList<City> nlist = new ArrayList<City>();

                int count = list.size();

                for (int i = 0; i < count; i++) {
                    City filterableString = list.get(i);

                    String value = filterableString.getName().toLowerCase();

                    // Case-insensitive prefix match: query "ma" keeps "Madrid" but not "Roma".
                    if (value.startsWith(charString)) {
                        nlist.add(filterableString);
                    }
                }

                result.values = nlist;
                result.count = nlist.size();
            } else {
                // An empty query restores every city from original.
                ArrayList<City> list = new ArrayList<City>(original);
                result.values = list;
                result.count = list.size();
            }

            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            fitems = (ArrayList<City>) results.values;
            // clear and add rebuild the base ArrayAdapter's list to match fitems, one city at a
            // time.
            clear();
            int count = fitems.size();

            for(int i = 0; i < count; i++) {
                City filterableString =  fitems.get(i);
                add(filterableString);
            }
        }
    }
}
