package com.rennovan.redken.Shared;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rennovan.redken.R;

/**
 * Single selection: a click first clears every item, then marks only the clicked one, both in the
 * adapter and on the visible rows.
 */
public class OnHairItemClickListener implements AdapterView.OnItemClickListener {
    private TextView lastItem = null;
    private int lastPosition;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Obtengo el adapter.
        HairAdapter hairAdapter = (HairAdapter)parent.getAdapter();

        parent.setSelection(position);

        // Deselect the active item.
        for (int i = 0; i < hairAdapter.getCount(); i++) {
            hairAdapter.setItemSelected(i, false);
            // Only the visible rows have a child view.
            View child = parent.getChildAt(i);
            if (child != null) {
                TextView btn = (TextView) child.findViewById(R.id.menuButton);
                btn.setSelected(false);
                btn.setTextColor(hairAdapter.getContext().getResources().getColor(R.color.primary));
            }
        }

        // Get the button of the selected item.
        TextView button = (TextView)view.findViewById(R.id.menuButton);

        // Select the clicked item.
        button.setSelected(true);
        button.setTextColor(hairAdapter.getContext().getResources().getColor(R.color.text_color_primary));
        hairAdapter.setItemSelected(position, true);
        // Redraws the rows so that getView applies the selection now stored on the items.
        hairAdapter.notifyDataSetChanged();

        // Keep the new selected line as active.
        lastItem = button;

        // Keep the new selected position.
        lastPosition = position;

    }
}
