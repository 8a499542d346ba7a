/*
 * Builds the home screen: a menu list from MenuModel whose taps are handled by
 * OnMenuItemClickListener, and a geolocation switch. The switch's state is read from WeatherModel
 * when the screen opens and written back there on every toggle. Back closes this activity.
 */
package com.rennovan.redken;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;

import com.rennovan.redken.Model.MenuModel;
import com.rennovan.redken.Model.WeatherModel;
import com.rennovan.redken.Shared.Menu;
import com.rennovan.redken.Shared.MenuAdapter;
import com.rennovan.redken.Shared.OnMenuItemClickListener;
import com.facebook.AppEventsLogger;

public class MainActivity extends ActionBarActivity {

    private Menu[] menu;
    private ListView listMenu;
    private Switch switchGeolocation;
    private LinearLayout scrollMainContainer;

    /**
     * Ends this activity directly when back is pressed instead of using the default handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        switchGeolocation = (Switch) findViewById(R.id.switchGeolocation);
        listMenu = (ListView) findViewById(R.id.listMenu);
        menu = MenuModel.getMenu(MainActivity.this);
        // The rows use the same menu_row layout as the hair lists.
        MenuAdapter menuAdapter = new MenuAdapter(this, R.layout.menu_row, menu);
        listMenu.setAdapter(menuAdapter);
        listMenu.setOnItemClickListener(new OnMenuItemClickListener());

        // Switch weather
        switchGeolocation.setChecked(WeatherModel.getGeolocation(MainActivity.this));
        // The stored value is set before the listener is attached, so restoring it does not write
        // it back. Every later toggle is saved at once.
        switchGeolocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                WeatherModel.setGeolocation(MainActivity.this, isChecked);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs 'install' and 'app activate' App Events.
        AppEventsLogger.activateApp(this, getString(R.string.fb_app_id));
    }
}
