/*
 * Builds one pager page per forecast day, each showing a large primary reading plus three smaller
 * slots (morning, afternoon, night) taken from the day's item array at indexes 0, 1 and 2.
 * instantiateItem fills the primary area from the first non-null slot, dims the other filled
 * slots, hides empty ones and attaches a click listener to each filled slot. A click pushes that
 * slot's item and a banner (condition name, "City, Day d Month", humidity level, slot index) to
 * the WeatherInterface, highlights the clicked slot and redraws the primary area from it.
 * Condition text comes from getConditionLabel, which searches the app data's code table.
 */
package com.rennovan.redken.Shared;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennovan.redken.Model.AppDataModel;
import com.rennovan.redken.Model.WeatherModel;
import com.rennovan.redken.R;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Pages are identified by their root View, so instantiateItem, isViewFromObject and destroyItem
 * must agree on that object.
 */
public class WeatherSlideAdapter extends PagerAdapter
{
    /**
     * Must be an Activity at run time, because instantiateItem casts it to Activity to get a
     * LayoutInflater; it is also used for resources, drawable lookup and model access.
     */
    private Context adapterContext;
    /**
     * The caller's list is stored by reference, and its size is the page count.
     */
    private ArrayList<WeatherDay> items;
    private Activity activity;
    /**
     * Receives the clicked slot's WeatherItem and banner data; it is never called while pages are
     * being built, only from slot clicks.
     */
    private WeatherInterface weatherInterface;

    /**
     * The Activity field is not assigned here, so it stays null.
     */
    public WeatherSlideAdapter(Context c, ArrayList<WeatherDay> weatherDays, WeatherInterface wi)
    {
        this.adapterContext = c;
        this.items = weatherDays;
        this.weatherInterface = wi;
    }

    @Override
    public int getCount()
    {
        // One page per WeatherDay, so an empty list gives a pager with no pages.
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // instantiateItem returns the inflated page itself as the key object, so identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // Undoes the container.addView done in instantiateItem; the key object is the page view,
        // so the cast holds.
        container.removeView((View) object);
    }

    /**
     * Direct list access, so an index outside 0..getCount()-1 throws IndexOutOfBoundsException.
     */
    public WeatherDay getItem(int i)
    {
        return items.get(i);
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position)
    {
        // Tracks whether an earlier slot has already filled the primary area, so only the first
        // non-null slot of 0, 1, 2 does it.
        boolean primaryHasBeenSetted=false;

        // Throws ClassCastException if the adapter was built with a non-Activity Context.
        LayoutInflater layoutInflater = ((Activity) adapterContext).getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.weather_slide, container, false);

        // The views are final so the anonymous click listeners below can capture them and update
        // the same page later.
        final TextView temperature = (TextView)view.findViewById(R.id.temperature);
        final TextView condition = (TextView)view.findViewById(R.id.condition);
        final TextView humidity = (TextView)view.findViewById(R.id.humidity);
        final LinearLayout morningGroup = (LinearLayout)view.findViewById(R.id.morningGroup);
        final LinearLayout afternoonGroup = (LinearLayout)view.findViewById(R.id.afternoonGroup);
        final LinearLayout nightGroup = (LinearLayout)view.findViewById(R.id.nightGroup);
        final ImageView iconPrimary = (ImageView)view.findViewById(R.id.iconPrimary);
        final ImageView morningIcon = (ImageView)view.findViewById(R.id.morningIcon);
        final ImageView afternoonIcon = (ImageView)view.findViewById(R.id.afternoonIcon);
        final ImageView nightIcon = (ImageView)view.findViewById(R.id.nightIcon);
        final TextView morningLabel = (TextView)view.findViewById(R.id.morningLabel);
        final TextView afternoonLabel = (TextView)view.findViewById(R.id.afternoonLabel);
        final TextView nightLabel = (TextView)view.findViewById(R.id.nightLabel);

        // position comes from the pager and is within 0..getCount()-1.
        WeatherDay weatherDay = items.get(position);

        WeatherItem[] weatherItems = weatherDay.getItems();

        // With an empty array nothing is filled or hidden, and the page keeps the layout's default
        // contents.
        if(weatherItems.length>0){
            for(int j = 0; j < weatherItems.length; j++){
                // Each non-null entry fills its slot; a null entry hides its group, leaving the
                // space in place (INVISIBLE, not GONE). Indexes above 2 reach the default branches
                // and are ignored.
                if(weatherItems[j]!=null){
                    switch(j){
                        case 0:

                            // Every item is assumed to carry at least one weather entry; only the
                            // first one's id is used for name, label and icon.
                            String conditionName0 = WeatherModel.getConditionName(adapterContext, weatherItems[j].getWeather()[0].getId());

                            // Temperature is rounded to a whole number before the degree sign,
                            // e.g. 21.4 gives "21°" and 21.5 gives "22°".
                            temperature.setText(String.valueOf(Math.round(weatherItems[j].getMain().getTemp()))+"°");
                            humidity.setText(String.valueOf(weatherItems[j].getMain().getHumidity())+"%");
                            condition.setText(getConditionLabel(weatherItems[j].getWeather()[0].getId(), 0));
                            // The drawable name is derived from the condition name: " e " becomes
                            // "_" first, then any remaining space becomes "_", e.g. "rain e wind"
                            // gives "rain_wind". In the other order the result would be
                            // "rain_e_wind". The bitmap is decoded at 110x110 for the primary
                            // icon.
                            iconPrimary.setImageBitmap(ImageHelper.decodeSampledBitmapFromResource(adapterContext.getResources(), adapterContext.getResources().getIdentifier(conditionName0.replace(" e ", "_").replace(" ", "_"), "drawable", adapterContext.getPackageName()), 110, 110));
                            
                            // Slot 0 is checked first, so when present it always becomes the
                            // primary reading and is never dimmed at build time.
                            primaryHasBeenSetted=true;

                            // Same drawable as the primary icon, decoded smaller at 60x60 for the
                            // slot.
                            morningIcon.setImageBitmap(ImageHelper.decodeSampledBitmapFromResource(adapterContext.getResources(), adapterContext.getResources().getIdentifier(conditionName0.replace(" e ", "_").replace(" ", "_"), "drawable", adapterContext.getPackageName()), 60, 60));

                            // The item is stored on the view so the listener reads it back from
                            // v.getTag() instead of capturing the loop variable.
                            morningGroup.setTag(weatherItems[j]);
                            
                            // On click, the banner and primary area switch to this slot, and the
                            // slot becomes the only fully opaque one.
                            morningGroup.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The name is looked up again from the tagged item so the
                                    // banner and icon follow the clicked slot.
                                    String conditionName = WeatherModel.getConditionName(adapterContext, ((WeatherItem)v.getTag()).getWeather()[0].getId());

                                    // dt is in seconds; multiplying by a long literal gives
                                    // milliseconds in long arithmetic, e.g. 1,500,000,000 s
                                    // becomes 1,500,000,000,000 ms with no int overflow.
                                    long millis = ((WeatherItem) v.getTag()).getDt() * 1000L;
                                    // The date is read in UTC, not the device zone, so day and
                                    // month come from the UTC calendar date.
                                    DateTime d = new DateTime(millis).withZone(DateTimeZone.UTC);

                                    DateTimeFormatter fmtDayName = DateTimeFormat.forPattern("EEEE");
                                    DateTimeFormatter fmtDayNumeric = DateTimeFormat.forPattern("d");
                                    DateTimeFormatter fmtMonthName = DateTimeFormat.forPattern("MMMM");

                                    String location = WeatherModel.getCity(adapterContext).getName() + ", ";
                                    // Day and month names use the default locale's pattern output,
                                    // recased to one leading capital, e.g. "MONDAY" or "monday"
                                    // becomes "Monday". The resulting text looks like "City,
                                    // Monday 5 March".
                                    location += fmtDayName.print(d).substring(0, 1).toUpperCase()+fmtDayName.print(d).substring(1).toLowerCase();
                                    location += " "+fmtDayNumeric.print(d);
                                    location += " "+fmtMonthName.print(d).substring(0, 1).toUpperCase()+fmtMonthName.print(d).substring(1).toLowerCase();

                                    // Humidity is bucketed for the banner: above 75 gives 2, above
                                    // 50 up to 75 gives 1, and 50 or less gives 0. For example, 80
                                    // gives 2, 60 gives 1 and exactly 50 gives 0.
                                    int humid = 0;

                                    if(((WeatherItem)v.getTag()).getMain().getHumidity()>50){
                                        if(((WeatherItem)v.getTag()).getMain().getHumidity()>75){
                                            humid = 2;
                                        }else{
                                            humid = 1;
                                        }
                                    }

                                    // The item is handed over before the banner; the last argument
                                    // of setBanner is the slot index (0 here, 1 for afternoon, 2
                                    // for night).
                                    weatherInterface.setWeatherItem(((WeatherItem)v.getTag()));
                                    weatherInterface.setBanner(conditionName, location, humid, 0);

                                    // Highlights the clicked slot and dims the other two,
                                    // replacing whatever alpha the build step set.
                                    morningGroup.setAlpha(1);
                                    afternoonGroup.setAlpha((float) 0.5);
                                    nightGroup.setAlpha((float) 0.5);

                                    // Redraws the primary area from the clicked item, with the
                                    // same text and icon rules used at build time.
                                    temperature.setText(String.valueOf(Math.round(((WeatherItem)v.getTag()).getMain().getTemp()))+"°");
                                    humidity.setText(String.valueOf(((WeatherItem)v.getTag()).getMain().getHumidity())+"%");
                                    condition.setText(getConditionLabel(((WeatherItem)v.getTag()).getWeather()[0].getId(), 0));
                                    iconPrimary.setImageBitmap(ImageHelper.decodeSampledBitmapFromResource(adapterContext.getResources(), adapterContext.getResources().getIdentifier(conditionName.replace(" e ", "_").replace(" ", "_"), "drawable", adapterContext.getPackageName()), 110, 110));
                                }
                            });

                            break;
                        case 1:

                            String conditionName1 = WeatherModel.getConditionName(adapterContext, weatherItems[j].getWeather()[0].getId());

                            // Afternoon fills the primary area only when morning was null;
                            // otherwise it starts dimmed to show it is not the selected slot.
                            if(!primaryHasBeenSetted){
                                temperature.setText(String.valueOf(Math.round(weatherItems[j].getMain().getTemp()))+"°");
                                humidity.setText(String.valueOf(weatherItems[j].getMain().getHumidity())+"%");
                                condition.setText(getConditionLabel(weatherItems[j].getWeather()[0].getId(), 1));
                                iconPrimary.setImageBitmap(ImageHelper.decodeSampledBitmapFromResource(adapterContext.getResources(), adapterContext.getResources().getIdentifier(conditionName1.replace(" e ", "_").replace(" ", "_"), "drawable", adapterContext.getPackageName()), 110, 110));
                                primaryHasBeenSetted=true;
                            }else{
                                // Only dims filled slots; slot 0 is never dimmed during the build.
                                afternoonGroup.setAlpha((float) 0.5);
                            }

                            // When the afternoon is also the primary reading, the same drawable is
                            // decoded twice, at 110 and at 60 pixels.
                            afternoonIcon.setImageBitmap(ImageHelper.decodeSampledBitmapFromResource(adapterContext.getResources(), adapterContext.getResources().getIdentifier(conditionName1.replace(" e ", "_").replace(" ", "_"), "drawable", adapterContext.getPackageName()), 60, 60));

                            afternoonGroup.setTag(weatherItems[j]);
                            // Mirrors the morning listener, with slot index 1 in the banner and
                            // the label, so the daytime description is chosen.
                            afternoonGroup.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    String conditionName = WeatherModel.getConditionName(adapterContext, ((WeatherItem)v.getTag()).getWeather()[0].getId());

                                    long millis = ((WeatherItem) v.getTag()).getDt() * 1000L;
                                    DateTime d = new DateTime(millis).withZone(DateTimeZone.UTC);

                                    DateTimeFormatter fmtDayName = DateTimeFormat.forPattern("EEEE");
                                    DateTimeFormatter fmtDayNumeric = DateTimeFormat.forPattern("d");
                                    DateTimeFormatter fmtMonthName = DateTimeFormat.forPattern("MMMM");

                                    String location = WeatherModel.getCity(adapterContext).getName() + ", ";
                                    location += fmtDayName.print(d).substring(0, 1).toUpperCase()+fmtDayName.print(d).substring(1).toLowerCase();
                                    location += " "+fmtDayNumeric.print(d);
                                    location += " "+fmtMonthName.print(d).substring(0, 1).toUpperCase()+fmtMonthName.print(d).substring(1).toLowerCase();

                                    int humid = 0;

                                    if(((WeatherItem)v.getTag()).getMain().getHumidity()>50){
                                        if(((WeatherItem)v.getTag()).getMain().getHumidity()>75){
                                            humid = 2;
                                        }else{
                                            humid = 1;
                                        }
                                    }

                                    weatherInterface.setWeatherItem(((WeatherItem)v.getTag()));
                                    // Slot index 1 tells the receiver that the afternoon slot was
                                    // chosen.
                                    weatherInterface.setBanner(conditionName, location, humid, 1);

                                    // Afternoon becomes the opaque slot; morning and night are
                                    // dimmed even if they were hidden.
                                    afternoonGroup.setAlpha(1);
                                    morningGroup.setAlpha((float) 0.5);
                                    nightGroup.setAlpha((float) 0.5);

                                    temperature.setText(String.valueOf(Math.round(((WeatherItem)v.getTag()).getMain().getTemp()))+"°");
                                    humidity.setText(String.valueOf(((WeatherItem)v.getTag()).getMain().getHumidity())+"%");
                                    // An index of 1 never selects the night description in
                                    // getConditionLabel.
                                    condition.setText(getConditionLabel(((WeatherItem)v.getTag()).getWeather()[0].getId(), 1));
                                    iconPrimary.setImageBitmap(ImageHelper.decodeSampledBitmapFromResource(adapterContext.getResources(), adapterContext.getResources().getIdentifier(conditionName.replace(" e ", "_").replace(" ", "_"), "drawable", adapterContext.getPackageName()), 110, 110));
                                }
                            });


                            break;
                        case 2:

                            String conditionName2 = WeatherModel.getConditionName(adapterContext, weatherItems[j].getWeather()[0].getId());

                            if(!primaryHasBeenSetted){
                                temperature.setText(String.valueOf(Math.round(weatherItems[j].getMain().getTemp()))+"°");
                                humidity.setText(String.valueOf(weatherItems[j].getMain().getHumidity())+"%");
                                condition.setText(getConditionLabel(weatherItems[j].getWeather()[0].getId(), 2));
                                // Night icons add a third rewrite after the spaces are replaced,
                                // turning any "sole" in the derived name into "luna", so night
                                // slots load a separate drawable from the day ones with the same
                                // condition.
                                iconPrimary.setImageBitmap(ImageHelper.decodeSampledBitmapFromResource(adapterContext.getResources(), adapterContext.getResources().getIdentifier(conditionName2.replace(" e ", "_").replace(" ", "_").replace("sole", "luna"), "drawable", adapterContext.getPackageName()), 110, 110));
                                primaryHasBeenSetted=true;
                            }else{
                                // The night slot is dimmed whenever morning or afternoon already
                                // filled the primary area.
                                nightGroup.setAlpha((float) 0.5);
                            }

                            // The small night icon uses the same three-step name rewrite as the
                            // primary icon above.
                            nightIcon.setImageBitmap(ImageHelper.decodeSampledBitmapFromResource(adapterContext.getResources(), adapterContext.getResources().getIdentifier(conditionName2.replace(" e ", "_").replace(" ", "_").replace("sole", "luna"), "drawable", adapterContext.getPackageName()), 60, 60));

                            nightGroup.setTag(weatherItems[j]);
                            nightGroup.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    String conditionName = WeatherModel.getConditionName(adapterContext, ((WeatherItem)v.getTag()).getWeather()[0].getId());

                                    long millis = ((WeatherItem) v.getTag()).getDt() * 1000L;
                                    DateTime d = new DateTime(millis).withZone(DateTimeZone.UTC);

                                    DateTimeFormatter fmtDayName = DateTimeFormat.forPattern("EEEE");
                                    DateTimeFormatter fmtDayNumeric = DateTimeFormat.forPattern("d");
                                    DateTimeFormatter fmtMonthName = DateTimeFormat.forPattern("MMMM");

                                    String location = WeatherModel.getCity(adapterContext).getName() + ", ";
                                    location += fmtDayName.print(d).substring(0, 1).toUpperCase()+fmtDayName.print(d).substring(1).toLowerCase();
                                    location += " "+fmtDayNumeric.print(d);
                                    location += " "+fmtMonthName.print(d).substring(0, 1).toUpperCase()+fmtMonthName.print(d).substring(1).toLowerCase();

                                    int humid = 0;

                                    if(((WeatherItem)v.getTag()).getMain().getHumidity()>50){
                                        if(((WeatherItem)v.getTag()).getMain().getHumidity()>75){
                                            humid = 2;
                                        }else{
                                            humid = 1;
                                        }
                                    }

                                    weatherInterface.setWeatherItem(((WeatherItem)v.getTag()));
                                    // Slot index 2 marks the night slot for the receiver.
                                    weatherInterface.setBanner(conditionName, location, humid, 2);

                                    nightGroup.setAlpha(1);
                                    afternoonGroup.setAlpha((float)0.5);
                                    morningGroup.setAlpha((float) 0.5);

                                    temperature.setText(String.valueOf(Math.round(((WeatherItem)v.getTag()).getMain().getTemp()))+"°");
                                    humidity.setText(String.valueOf(((WeatherItem)v.getTag()).getMain().getHumidity())+"%");
                                    // Passing index 2 lets getConditionLabel prefer a non-empty
                                    // night description.
                                    condition.setText(getConditionLabel(((WeatherItem)v.getTag()).getWeather()[0].getId(), 2));
                                    iconPrimary.setImageBitmap(ImageHelper.decodeSampledBitmapFromResource(adapterContext.getResources(), adapterContext.getResources().getIdentifier(conditionName.replace(" e ", "_").replace(" ", "_").replace("sole", "luna"), "drawable", adapterContext.getPackageName()), 110, 110));
                                }
                            });


                            break;
                        default:
                            break;
                    }
                }else{
                    // Only slots 0 to 2 have groups; other null entries change nothing.
                    switch(j){
                        case 0:
                            morningGroup.setVisibility(View.INVISIBLE);
                            break;
                        case 1:
                            afternoonGroup.setVisibility(View.INVISIBLE);
                            break;
                        case 2:
                            nightGroup.setVisibility(View.INVISIBLE);
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        // The page must be added to the container before it is returned, because the PagerAdapter
        // contract expects instantiateItem to attach it.
        container.addView(view);

        return view;
    }

    /**
     * Looks up the text for a weather code in the app data's groups and returns the first match.
     * The night description is used only when index is 2 and that description is non-null and
     * non-empty; otherwise the regular description is used. An unknown code gives an empty string.
     */
    private String getConditionLabel(int code, int index){
        AppData appData = AppDataModel.getData(adapterContext);

        // Stays empty when no group lists the code, so the condition TextView is cleared rather
        // than left stale.
        String description = "";
        boolean exit=false;

        // Groups and their codes are scanned in order, so if a code appears more than once, the
        // first occurrence wins.
        for(Weather w : appData.getMeteo()){
            for(WeatherCode wc : w.getCodes()){
                if(wc.getCode()==code){
                    // For example, with index 2 and an empty night description, the regular
                    // description is returned; with index 0 or 1, the night text is never used.
                    description = ((wc.getDescriptionNight()!=null && !wc.getDescriptionNight().isEmpty()) && index==2) ? wc.getDescriptionNight() : wc.getDescription();
                    exit=true;
                    break;
                }
            }
            // The inner break exits only the code loop; this flag also stops the group loop after
            // the first match.
            if(exit){
                break;
            }
        }

        // The result is never null; it is either the matched description or the empty string.
        return description;
    }
}
