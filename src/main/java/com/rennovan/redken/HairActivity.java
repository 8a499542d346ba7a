/*
 * Lets the user pick a hair width and type from two lists, save them, and turn a weekly reminder
 * alarm on or off. The changeHair extra sets the mode. With 1, the reminder switch is hidden, and
 * saving stores temporary types and returns RESULT_OK to the caller. Otherwise saving stores the
 * permanent types. Both paths then call MenuModel.changeMenu and close the screen, while the
 * switch persists its state in NotificationModel and schedules or cancels a repeating broadcast to
 * AlarmReceiver.
 */
package com.rennovan.redken;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.rennovan.redken.Model.HairModel;
import com.rennovan.redken.Model.MenuModel;
import com.rennovan.redken.Model.NotificationModel;
import com.rennovan.redken.Shared.AlarmReceiver;
import com.rennovan.redken.Shared.CustomTypefaceSpan;
import com.rennovan.redken.Shared.Hair;
import com.rennovan.redken.Shared.HairAdapter;
import com.rennovan.redken.Shared.OnHairItemClickListener;
import com.facebook.AppEventsLogger;

import java.util.Calendar;

public class HairActivity extends ActionBarActivity {
    private Hair[] widths;
    private Hair[] types;
    private TextView stepOneLabel;
    private TextView stepTwoLabel;
    private HairAdapter widthAdapter;
    private HairAdapter typeAdapter;
    private ListView listStepOne;
    private ListView listStepTwo;
    private Switch switchNotification;
    private Button saveButton;
    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;
    private Intent alarmIntent;
    /**
     * 1 puts the screen in temporary-change mode. 0, the default when no extras arrive, saves
     * permanently.
     */
    private int changeHair;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hair);
        Typeface textNormal = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTStd-Roman.otf");
        SpannableString toolbarTitle = new SpannableString(getString(R.string.hair_title).toUpperCase());
        toolbarTitle.setSpan(new CustomTypefaceSpan("", textNormal), 0, toolbarTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        Intent intent = getIntent();
        changeHair = 0;
        // getExtras is null when the launching Intent carries no extras. A Bundle without the key
        // also yields 0 from getInt.
        if (intent.getExtras() != null) {
            changeHair = intent.getExtras().getInt("changeHair");
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(toolbarTitle);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        stepOneLabel = (TextView) findViewById(R.id.stepOneLabel);
        stepOneLabel.setTypeface(textNormal);
        stepTwoLabel = (TextView) findViewById(R.id.stepTwoLabel);
        stepTwoLabel.setTypeface(textNormal);

        listStepOne = (ListView) findViewById(R.id.listStepOne);
        listStepTwo = (ListView) findViewById(R.id.listStepTwo);
        widths = HairModel.getWidth(this);
        types = HairModel.getType(this);
        // Both lists reuse the menu_row layout. The save button later reads each adapter's getData
        // and passes it on.
        widthAdapter = new HairAdapter(this, R.layout.menu_row, widths);
        typeAdapter = new HairAdapter(this, R.layout.menu_row, types);
        listStepOne.setAdapter(widthAdapter);
        listStepTwo.setAdapter(typeAdapter);
        listStepOne.setOnItemClickListener(new OnHairItemClickListener());
        listStepTwo.setOnItemClickListener(new OnHairItemClickListener());

        switchNotification = (Switch) findViewById(R.id.switchNotification);
        // The stored value is applied before the listener is attached, so restoring it neither
        // saves it again nor reschedules the alarm.
        switchNotification.setChecked(NotificationModel.getNotification(this));
        switchNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                NotificationModel.setNotification(HairActivity.this, isChecked);
                alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                alarmIntent = new Intent(buttonView.getContext(), AlarmReceiver.class);
                // Request code 1234 and the same AlarmReceiver Intent make this PendingIntent
                // equal to the one scheduled earlier. That equality is what lets cancel in the off
                // branch find and remove the alarm.
                pendingIntent = PendingIntent.getBroadcast(buttonView.getContext(), 1234, alarmIntent, 0);

                if (isChecked) {
                    // Weekly reminder on Monday at 8 AM
                    Calendar alarmStartTime = Calendar.getInstance();
                    // Moves the calendar to Monday of the current week at 8:00:00 AM, which can be
                    // earlier than now. On a Wednesday, for example, it lands two days in the
                    // past.
                    alarmStartTime.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                    alarmStartTime.set(Calendar.HOUR, 8);
                    alarmStartTime.set(Calendar.MINUTE, 0);
                    alarmStartTime.set(Calendar.SECOND, 0);
                    alarmStartTime.set(Calendar.AM_PM, Calendar.AM);
                    Calendar now = Calendar.getInstance();

                    // Only a future start is handed to the alarm as is. Otherwise the start moves
                    // one week ahead, so on a Wednesday the first reminder comes the following
                    // Monday.
                    if (alarmStartTime.after(now)) {
                        // 604800000 ms is 7 × 24 × 3600 × 1000, one week between repeats. Because
                        // the alarm is inexact, the system may shift each delivery to batch
                        // alarms.
                        alarmManager.setInexactRepeating(
                                AlarmManager.RTC_WAKEUP,
                                alarmStartTime.getTimeInMillis(),
                                604800000L,
                                pendingIntent);
                    }
                    else {
                        alarmStartTime.add(Calendar.DAY_OF_MONTH, 7);
                        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                                alarmStartTime.getTimeInMillis(),
                                604800000L, pendingIntent);
                    }
                }
                else {
                    alarmManager.cancel(pendingIntent);
                }
            }
        });

        // In temporary-change mode the reminder setting is not offered.
        if (changeHair == 1) {
            switchNotification.setVisibility(View.GONE);
        }

        saveButton = (Button) findViewById(R.id.saveButton);
        saveButton.setTypeface(textNormal);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeHair == 1) {
                    // The temporary selection is stored apart from the permanent one. The caller
                    // learns of it through isTempHairType = 1 in the result Intent.
                    HairModel.setHairTempTypes(HairActivity.this, widthAdapter.getData(), typeAdapter.getData());
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("isTempHairType", 1);
                    setResult(RESULT_OK, returnIntent);
                }
                else {
                    HairModel.setHairTypes(HairActivity.this, widthAdapter.getData(), typeAdapter.getData());
                }
                // Runs in both modes, after the types are stored and before finish closes the
                // screen.
                MenuModel.changeMenu(HairActivity.this);
                finish();
            }
        });
    }

    /**
     * 604800 seconds times 1000 gives 604,800,000, the same weekly interval as the literal in the
     * alarm calls. It fits in an int, which tops out near 2.1 billion.
     */
    private int getInterval() {
        // One week in milliseconds
        return 604800 * 1000;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs 'install' and 'app activate' App Events.
        AppEventsLogger.activateApp(this, getString(R.string.fb_app_id));
    }
}
