/*
 * Shows a stored forecast as a pager of days and recommends products for the selected weather slot
 * and the user's hair. onCreate groups the forecast into days of up to three slots (09:00, 15:00
 * and 21:00 UTC) and shows the banner for the first day. Each banner change runs setBanner, which
 * rebuilds the product pager from the slot's condition, its humidity band and the stored hair
 * width and type. Selecting a product sets currentProductIndex and shareUrl, which the Discover,
 * Facebook and Twitter buttons read. When no hair settings are stored, onCreate and onStart open
 * HairActivity and finish instead.
 */
package com.rennovan.redken;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rennovan.redken.Model.AppDataModel;
import com.rennovan.redken.Model.HairModel;
import com.rennovan.redken.Model.WeatherModel;
import com.rennovan.redken.Shared.AppData;
import com.rennovan.redken.Shared.Category;
import com.rennovan.redken.Shared.CustomTypefaceSpan;
import com.rennovan.redken.Shared.ImageHelper;
import com.rennovan.redken.Shared.Product;
import com.rennovan.redken.Shared.ProductSlideAdapter;
import com.rennovan.redken.Shared.Weather;
import com.rennovan.redken.Shared.WeatherDay;
import com.rennovan.redken.Shared.WeatherInterface;
import com.rennovan.redken.Shared.WeatherItem;
import com.rennovan.redken.Shared.WeatherProduct;
import com.rennovan.redken.Shared.WeatherSlideAdapter;
import com.facebook.AppEventsLogger;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.PlusShare;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class WeatherActivity extends ActionBarActivity implements WeatherInterface, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {

    private ViewPager productPager;
    private CircleIndicator productIndicator;
    /**
     * The list behind the product pager. setBanner and the hair-change result replace it with a
     * new list rather than changing it in place.
     */
    private ArrayList<Product> products;
    private ProductSlideAdapter productSlideAdapter;
    private ViewPager weatherPager;
    /**
     * Days built once in onCreate. Each day holds a three-slot array, and every day added has at
     * least one filled slot, so the first-filled-slot searches always stop inside the array.
     */
    private ArrayList<WeatherDay> weatherDays;
    private CircleIndicator defaultIndicator;
    private WeatherSlideAdapter weatherSlideAdapter;
    /**
     * Set to 0 in onCreate and reported to the weather adapter through getCurrentWeatherSlide.
     */
    private int currentWeatherSlide;
    private ImageView weatherBannerImage;
    private TextView weatherBannerText;
    /**
     * The slot whose banner is shown. setBanner falls back to this slot's condition when it is
     * given a null condition name.
     */
    private WeatherItem currentWeatherItem;
    /**
     * Category id of the shown product: the product id rounded down to a multiple of 100, e.g.
     * 1234 becomes 1200. The Discover button sends it to ProductActivity as categoryIndex.
     */
    private int currentProductIndex;
    /**
     * URL of the current product's category, shared by Facebook and Twitter. It stays null until a
     * product list with at least one product has been shown.
     */
    private String shareUrl;
    /**
     * Set from the hair-change result. When true, relatedProducts uses the temporary hair width
     * and type instead of the saved ones.
     */
    private boolean isTempHairType;
    /**
     * Facebook helper that must receive this activity's lifecycle calls and activity results so
     * that share dialogs complete; see onResume, onPause, onSaveInstanceState, onDestroy and
     * onActivityResult.
     */
    private UiLifecycleHelper uiHelper;

    private ImageView searchIcon;
    private Button discoverProduct;
    private Button changeHair;
    /**
     * Request code for the hair screen. onActivityResult tests it separately from RC_SIGN_IN, so
     * the two values must differ.
     */
    static final int CHANGE_HAIR_REQUEST = 1;
    private ImageButton shareGoogle;
    private ImageButton shareTwitter;
    private ImageButton shareFacebook;
    /**
     * Passed to Session.openActiveSession when no session is open. Once the state reports opened,
     * the feed dialog is shown with the shareUrl current at that moment.
     */
    private Session.StatusCallback fbCallback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
            if(state.isOpened()) {
                publishFeedDialog(shareUrl);
            }
        }
    };

    private GoogleApiClient mGoogleApiClient;
    /**
     * Keeps a second Google+ resolution from starting while one is on screen. It is cleared when
     * the result returns or when sending fails.
     */
    private boolean mIntentInProgress;
    private static final int RC_SIGN_IN = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_weather);

        // The helper is created before the hair check so that the lifecycle forwards in onResume,
        // onPause and onDestroy always have an instance, even when this activity finishes at once.
        uiHelper = new UiLifecycleHelper(this, null);
        uiHelper.onCreate(savedInstanceState);

        // Create a GoogleApiClient instance
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API)
                .build();

        // Without a saved hair width and type, the rest of the setup is skipped and every view
        // field stays null; onStart repeats this check.
        if(!checkHairSettings()) {
            Intent intent = new Intent(this, HairActivity.class);
            startActivity(intent);
            finish();
        } else {
            // One font is loaded from assets and used for both the toolbar title span and the
            // banner text.
            Typeface font = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTStd-Roman.otf");
            SpannableString s = new SpannableString(getString(R.string.weather_title).toUpperCase());
            s.setSpan(new CustomTypefaceSpan("", font), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
            myToolbar.setTitle(s);
            setSupportActionBar(myToolbar);
            // The back arrow goes through onBackPressed, which only finishes this activity.
            myToolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
            myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WeatherActivity.this.onBackPressed();
                }
            });

            weatherBannerImage = (ImageView) findViewById(R.id.weatherBannerImage);
            weatherBannerText = (TextView) findViewById(R.id.weatherBannerText);
            weatherBannerText.setTypeface(font);

            currentWeatherSlide = 0;

            searchIcon = (ImageView) findViewById(R.id.searchIcon);
            // Picking a city opens SearchCityActivity and finishes this one, so this screen is not
            // left on the back stack behind the search.
            searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context act = v.getContext();
                    Intent intent = new Intent(act, SearchCityActivity.class);
                    act.startActivity(intent);
                    WeatherActivity.this.finish();
                }
            });

            // Filled by the grouping loop below before the weather adapter is created.
            weatherDays = new ArrayList<WeatherDay>();

            //Reference my ViewPager
            weatherPager = (ViewPager) findViewById(R.id.weatherPager);
            //Reference my Indicator
            defaultIndicator = (CircleIndicator) findViewById(R.id.defaultIndicator);

            products = new ArrayList<Product>();

            //Reference my ViewPager
            productPager = (ViewPager) findViewById(R.id.productPager);
            //Reference my Indicator
            productIndicator = (CircleIndicator) findViewById(R.id.productIndicator);

            // ProductActivity receives the rounded category id, not the product id itself.
            discoverProduct = (Button) findViewById(R.id.discoverProduct);
            discoverProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a shown product there is no category to discover.
                    if(products.isEmpty())
                        return;
                    Intent intent = new Intent(WeatherActivity.this, ProductActivity.class);
                    Bundle extras = new Bundle();
                    extras.putInt("categoryIndex", currentProductIndex);
                    intent.putExtras(extras);
                    WeatherActivity.this.startActivity(intent);
                }
            });

            changeHair = (Button) findViewById(R.id.changeHair);
            changeHair.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extra changeHair=1 is sent with CHANGE_HAIR_REQUEST, so the chosen
                    // settings come back through onActivityResult.
                    Intent intent = new Intent(WeatherActivity.this, HairActivity.class);
                    Bundle extras = new Bundle();
                    extras.putInt("changeHair", 1);
                    intent.putExtras(extras);
                    startActivityForResult(intent, CHANGE_HAIR_REQUEST);
                }
            });

            // Items are split into days whenever the UTC day of the month changes between
            // consecutive items, so the grouping follows the array order. Only hours 9, 15 and 21
            // fill slots 0, 1 and 2, and other hours are dropped. For example, day 5 at 09:00,
            // 12:00 and 15:00 followed by day 6 at 09:00 gives day 5 with slots 0 and 1, then day
            // 6 with slot 0.
            WeatherItem[] weather = WeatherModel.getWeather(this);
            // Starting at 0, which no date has as its day of month, makes the first item start a
            // day without flushing anything, since all slots are still empty.
            int day = 0;
            WeatherItem[] weatherItems = new WeatherItem[3];
            for(int i=0; i<weather.length; i++) {
                // dt is scaled by 1000 into the milliseconds that DateTime expects, then read in
                // UTC so that the hour matches the 9/15/21 slots.
                long tsLong = weather[i].getDt()*1000L;
                DateTime dateTime = new DateTime(tsLong).withZone(DateTimeZone.UTC);
                if(dateTime.getDayOfMonth() != day) {
                    // A change closes the previous day only if at least one of its three slots is
                    // filled, so the pager has no day without a slot.
                    if(weatherItems[0]!=null || weatherItems[1]!=null || weatherItems[2]!=null) {
                        WeatherDay weatherDay = new WeatherDay();
                        weatherDay.setItems(weatherItems);
                        weatherDays.add(weatherDay);
                        weatherItems = new WeatherItem[3];
                    }
                    day = dateTime.getDayOfMonth();
                }
                switch(dateTime.getHourOfDay()) {
                    case 9:
                        weatherItems[0] = weather[i];
                        break;
                    case 15:
                        weatherItems[1] = weather[i];
                        break;
                    case 21:
                        weatherItems[2] = weather[i];
                        break;
                }
            }
            // The last day is never flushed inside the loop, so it is added here, with the same
            // rule.
            if(weatherItems[0]!=null || weatherItems[1]!=null || weatherItems[2]!=null) {
                WeatherDay weatherDay = new WeatherDay();
                weatherDay.setItems(weatherItems);
                weatherDays.add(weatherDay);
            }
            // The adapter is given this activity as its WeatherInterface, which provides
            // setWeatherItem, setBanner and getCurrentWeatherSlide.
            weatherSlideAdapter = new WeatherSlideAdapter(this, weatherDays, this);

            if(weatherSlideAdapter!=null)
                weatherPager.setAdapter(weatherSlideAdapter);
            // The indicator is bound after the adapter is set, and page changes are observed
            // through the indicator's listener.
            defaultIndicator.setViewPager(weatherPager);

            defaultIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {

                }

                @Override
                public void onPageSelected(int position) {
                    // For the selected day, the first filled slot chooses the banner. The text
                    // reads "City, Weekday D Month", and humidity gives a band: above 75 is 2, 51
                    // to 75 is 1, 50 or less is 0, so 80 gives 2, 60 gives 1 and 50 gives 0. The
                    // slot index is passed as setBanner's position, so a day whose first filled
                    // slot is 21:00 gets the night banner.
                    if (position < weatherSlideAdapter.getCount()) {
                        int i=0;
                        while(i<weatherSlideAdapter.getItem(position).getItems().length && (weatherSlideAdapter.getItem(position).getItems())[i] == null)
                            i++;
                        String conditionName = WeatherModel.getConditionName(WeatherActivity.this, (weatherSlideAdapter.getItem(position).getItems())[i].getWeather()[0].getId());
                        WeatherActivity.this.setWeatherItem((weatherSlideAdapter.getItem(position).getItems())[i]);
                        long tsLong = (weatherSlideAdapter.getItem(position).getItems())[i].getDt()*1000L;
                        DateTime dateTime = new DateTime(tsLong).withZone(DateTimeZone.UTC);
                        DateTimeFormatter fmt1 = DateTimeFormat.forPattern("EEEE");
                        DateTimeFormatter fmt2 = DateTimeFormat.forPattern("d");
                        DateTimeFormatter fmt3 = DateTimeFormat.forPattern("MMMM");
                        String text = WeatherModel.getCity(WeatherActivity.this).getName() + ", ";
                        // Weekday and month names are printed in the default locale, then set to a
                        // capital first letter and lower-case rest.
                        text += fmt1.print(dateTime).substring(0,1).toUpperCase() + fmt1.print(dateTime).substring(1).toLowerCase();
                        text += " "+fmt2.print(dateTime)+" ";
                        text += fmt3.print(dateTime).substring(0,1).toUpperCase() + fmt3.print(dateTime).substring(1).toLowerCase();
                        int umidity = 0;
                        if((weatherSlideAdapter.getItem(position).getItems())[i].getMain().getHumidity()>50) {
                            if ((weatherSlideAdapter.getItem(position).getItems())[i].getMain().getHumidity() > 75)
                                umidity = 2;
                            else
                                umidity = 1;
                        }
                        WeatherActivity.this.setBanner(conditionName, text, umidity, i);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            // The initial banner uses the first day's first filled slot, the same rule as
            // onPageSelected. Without a stored forecast there is no day, and the banner and
            // products stay empty.
            if(weatherSlideAdapter.getCount()>0) {
                int i=0;
                while(i<weatherSlideAdapter.getItem(0).getItems().length && weatherSlideAdapter.getItem(0).getItems()[i] == null)
                    i++;
                String conditionName = WeatherModel.getConditionName(this, weatherSlideAdapter.getItem(0).getItems()[i].getWeather()[0].getId());
                this.setWeatherItem(weatherSlideAdapter.getItem(0).getItems()[i]);

                long tsLong = weatherSlideAdapter.getItem(0).getItems()[i].getDt()*1000L;
                DateTime dateTime = new DateTime(tsLong).withZone(DateTimeZone.UTC);
                DateTimeFormatter fmt1 = DateTimeFormat.forPattern("EEEE");
                DateTimeFormatter fmt2 = DateTimeFormat.forPattern("d");
                DateTimeFormatter fmt3 = DateTimeFormat.forPattern("MMMM");

                String text = WeatherModel.getCity(this).getName() + ", ";
                text += fmt1.print(dateTime).substring(0,1).toUpperCase() + fmt1.print(dateTime).substring(1).toLowerCase();
                text += " "+fmt2.print(dateTime)+" ";
                text += fmt3.print(dateTime).substring(0,1).toUpperCase() + fmt3.print(dateTime).substring(1).toLowerCase();
                int umidity = 0;
                if(weatherSlideAdapter.getItem(0).getItems()[i].getMain().getHumidity()>50) {
                    if(weatherSlideAdapter.getItem(0).getItems()[i].getMain().getHumidity()>75)
                        umidity = 2;
                    else
                        umidity = 1;
                }
                this.setBanner(conditionName, text, umidity, i);
            }

            // Facebook sharing uses the native share dialog when it can be shown. Otherwise it
            // uses the web feed dialog on an open session, or opens a session first and lets
            // fbCallback show the feed dialog.
            shareFacebook = (ImageButton) findViewById(R.id.shareFacebook);
            shareFacebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(FacebookDialog.canPresentShareDialog(getApplicationContext(), FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
                        FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(WeatherActivity.this)
                                .setLink(shareUrl)
                                .build();
                        // The pending call is tracked so that the dialog's result, delivered to
                        // onActivityResult, reaches uiHelper and its callback.
                        uiHelper.trackPendingDialogCall(shareDialog.present());
                    } else {
                        if(Session.getActiveSession()!=null && Session.getActiveSession().isOpened()) {
                            publishFeedDialog(shareUrl);
                        } else
                            Session.openActiveSession(WeatherActivity.this, true, fbCallback);
                    }
                }
            });

            shareTwitter = (ImageButton) findViewById(R.id.shareTwitter);
            shareTwitter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fabric is set up with the Twitter keys from string resources on every click,
                    // then the composer opens with shareUrl as the tweet text.
                    TwitterAuthConfig authConfig =  new TwitterAuthConfig(getString(R.string.tw_app_id), getString(R.string.tw_app_secret));
                    Fabric.with(WeatherActivity.this, new Twitter(authConfig));
                    Fabric.with(WeatherActivity.this, new TweetComposer());
                    TweetComposer.Builder builder;
                    builder = new TweetComposer.Builder(WeatherActivity.this).text(shareUrl);
                    builder.show();
                }
            });

            shareGoogle = (ImageButton) findViewById(R.id.shareGoogle);
            // The Google+ button is handled by this activity's own onClick.
            shareGoogle.setOnClickListener(this);

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(!checkHairSettings()) {
            Intent intent = new Intent(this, HairActivity.class);
            startActivity(intent);
            finish();
        } else {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        // disconnect is called only when a connection exists.
        super.onStop();
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void setWeatherItem(WeatherItem weatherItem) {
        currentWeatherItem = weatherItem;
    }

    @Override
    public WeatherItem getWeatherItem() {
        return currentWeatherItem;
    }

    @Override
    public void setBanner(String conditionName, String text, int umidity, int position) {
        if(conditionName==null)
            conditionName = WeatherModel.getConditionName(this, this.currentWeatherItem.getWeather()[0].getId());
        if(position<2) {
            // The bitmap is decoded with a 320 by 50 target size, which keeps the banner from
            // loading at full resolution.
            weatherBannerImage.setImageBitmap(
                    ImageHelper.decodeSampledBitmapFromResource(
                            this.getResources(),
                            this.getResources().getIdentifier("banner_" + conditionName.replace(" e ", "_").replace(" ", "_"), "drawable", this.getPackageName()),
                            320,
                            50));
            weatherBannerText.setTextColor(Color.BLACK);
            searchIcon.setImageResource(R.drawable.lente);
        } else {
            weatherBannerImage.setImageBitmap(
                    ImageHelper.decodeSampledBitmapFromResource(
                            this.getResources(),
                            this.getResources().getIdentifier("banner_luna", "drawable", this.getPackageName()),
                            320,
                            50));
            weatherBannerText.setTextColor(Color.WHITE);
            searchIcon.setImageResource(R.drawable.lente_white);
        }
        weatherBannerText.setText(text);

        // Products depend on the condition and humidity band, not on the slot. Two slots with the
        // same condition and band give the same list.
        products = relatedProducts(conditionName, umidity);
        productSlideAdapter = new ProductSlideAdapter(this, products);

        if(productSlideAdapter!=null)
            productPager.setAdapter(productSlideAdapter);
        // A new listener is attached for each new adapter, so product page changes always read the
        // adapter that is shown now.
        productIndicator.setViewPager(productPager);

        productIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                //aggiornare il bottone
                currentProductIndex = productSlideAdapter.getItem(position).getId();
                // Same rounding as in setBanner: product 1234 gives category 1200, whose URL
                // becomes shareUrl.
                currentProductIndex -= currentProductIndex%100;
                shareUrl = AppDataModel.getCategory(WeatherActivity.this, currentProductIndex).getUrl();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Without related products the pager is empty, and Discover does nothing.
        if(productSlideAdapter.getCount()>0) {
            currentProductIndex = productSlideAdapter.getItem(0).getId();
            currentProductIndex -= currentProductIndex%100;
            shareUrl = AppDataModel.getCategory(this, currentProductIndex).getUrl();
        }
    }

    @Override
    public int getCurrentWeatherSlide() {
        return currentWeatherSlide;
    }

    /**
     * Uses the stored or temporary hair width and type. Only the first weather entry whose
     * condition matches (ignoring case) is used, and in it only the first product group whose
     * width, type and humidity band all match. Each listed id maps to a category by rounding down
     * to hundreds. The matching product is found in that category's products, given the category's
     * colour and added, in list order. Any id with no category or product is skipped, and any miss
     * in matching returns an empty list.
     */
    private ArrayList<Product> relatedProducts(String conditionName, int umidity) {
        ArrayList<Product> products = new ArrayList<Product>();

        int width = HairModel.getSelectedWidth(this);
        int type = HairModel.getSelectedType(this);
        if(isTempHairType) {
            width = HairModel.getSelectedTempWidth(this);
            type = HairModel.getSelectedTempType(this);
        }


        AppData data = AppDataModel.getData(this);
        Weather[] weatherArray = data.getMeteo();
        for (Weather weather: weatherArray) {
            if(weather.getCondition().equalsIgnoreCase(conditionName)) {
                WeatherProduct[] weatherProducts = weather.getProductsAssociated();
                for(WeatherProduct weatherProduct: weatherProducts) {
                    // The humidity band must match exactly, so a group for band 1 is never used
                    // for band 2.
                    if (weatherProduct.getKey1() == width && weatherProduct.getKey2() == type && weatherProduct.getUmidity() == umidity) {
                        int[] intProducts = weatherProduct.getProducts();
                        for (int category : intProducts) {
                            int categoryId = category - category % 100;
                            Category[] categories = data.getCategories();
                            Product[] childrenProducts = new Product[0];
                            String color = "";
                            // The search checks top-level categories and one level of children
                            // under macro categories. The colour is that of the category that
                            // matched, a top-level one or a macro child.
                            Loop:
                            for (Category c : categories) {
                                color = c.getColor();
                                if (c.getId() == categoryId) {
                                    childrenProducts = c.getProducts();
                                    // This break, like break Loop below, ends the whole category
                                    // search once the category is found.
                                    break;
                                } else if (c.isMacro()) {
                                    for (Category macro : c.getCategories()) {
                                        color = macro.getColor();
                                        if (macro.getId() == categoryId) {
                                            childrenProducts = macro.getProducts();
                                            break Loop;
                                        }
                                    }
                                }
                            }
                            for (Product childrenProduct : childrenProducts) {
                                // Only the exact id is added. For id 1203 in category 1200, only
                                // product 1203 is taken, even when the category holds 1201 and
                                // 1202 as well.
                                if (childrenProduct.getId() == category) {
                                    childrenProduct.setColor(color);
                                    products.add(childrenProduct);
                                    break;
                                }
                            }
                        }
                        return products;
                    }
                }
                // Reached when the condition matched but no product group did. Later weather
                // entries with the same condition are not checked.
                return products;
            }
        }
        return products;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
    }

    @Override
    public void onConnectionSuspended(int i) {
        // A suspended connection is asked to connect again straight away.
        mGoogleApiClient.connect();
    }

    @Override
    public void onClick(View v) {
        PlusShare.Builder shareBuilder = new PlusShare.Builder(this);
        shareBuilder.setType("text/plain");
        shareBuilder.setText("Welcome to the Google+ platform.");
        shareBuilder.setContentUrl(Uri.parse("https://developers.google.com/+/"));
        startActivityForResult(shareBuilder.getIntent(), 0);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Only one resolution runs at a time. Failures with no resolution are ignored, and the
        // client stays disconnected until the next connect call.
        if (!mIntentInProgress && result.hasResolution()) {
            try {
                mIntentInProgress = true;
                // The result comes back to onActivityResult with RC_SIGN_IN, which clears the flag
                // and reconnects.
                startIntentSenderForResult(result.getResolution().getIntentSender(),RC_SIGN_IN, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                // The intent was canceled before it was sent.  Return to the default
                // state and attempt to connect to get an updated ConnectionResult.
                mIntentInProgress = false;
                mGoogleApiClient.connect();
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back always finishes this activity, whatever the back stack holds.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the hair change result is handled here. It resets the weather pager to the first
        // day and rebuilds the products from that day's first filled slot, when there is a day.
        if (requestCode == CHANGE_HAIR_REQUEST)
        {
            // Nothing is rebuilt unless the hair screen returned OK and there is at least one
            // forecast day. A missing isTempHairType extra counts as 0, so false; with no extras
            // at all, the previous value is kept.
            if (resultCode == RESULT_OK && this.weatherSlideAdapter.getCount() > 0)
            {
                if (intent.getExtras() != null)
                {
                    this.isTempHairType = (intent.getExtras().getInt("isTempHairType",0) == 1);
                }
                // The weather pager is moved back to day 0, and products are then rebuilt from
                // that day's first filled slot. The banner image and text are not changed here.
                this.weatherPager.setCurrentItem(0);
                // first time slot of the day that has a forecast
                int j = 0;
                while (j < this.weatherSlideAdapter.getItem(0).getItems().length && (this.weatherSlideAdapter.getItem(0).getItems())[j] == null)
                    j++;
                String conditionName = WeatherModel.getConditionName(WeatherActivity.this, (this.weatherSlideAdapter.getItem(0).getItems())[j].getWeather()[0].getId());
                int umidity = 0;
                if((this.weatherSlideAdapter.getItem(0).getItems())[j].getMain().getHumidity()>50)
                {
                    if (((this.weatherSlideAdapter.getItem(0).getItems())[j].getMain().getHumidity() > 75))
                        umidity = 2;
                    else
                        umidity = 1;
                }

                // banner and products

                this.products = relatedProducts(conditionName, umidity);

                this.productSlideAdapter = new ProductSlideAdapter(this, this.products);

                if (this.productSlideAdapter != null)
                    this.productPager.setAdapter(this.productSlideAdapter);
                this.productIndicator.setViewPager(this.productPager);
                // Discover and share follow the new list's first product, as in setBanner.
                if (this.productSlideAdapter.getCount() > 0)
                {
                    this.currentProductIndex = this.productSlideAdapter.getItem(0).getId();
                    this.currentProductIndex -= this.currentProductIndex % 100;
                    this.shareUrl = AppDataModel.getCategory(this, this.currentProductIndex).getUrl();
                }
            }
        }
        // The Google+ resolution has returned: it is no longer in progress, and the client tries
        // to connect again.
        if (requestCode == RC_SIGN_IN)
        {
            mIntentInProgress = false;
            mGoogleApiClient.connect();
        }
        // Every result, including those handled above, is passed to the Facebook helper, which
        // picks out share dialog results and reports them through this callback.
        uiHelper.onActivityResult(requestCode, resultCode, intent, new FacebookDialog.Callback() {
            @Override
            public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
                Log.e("Activity", String.format("Error: %s", error.toString()));
            }
            @Override
            public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
                Log.i("Activity", "Success!");
            }
        });

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Forwarded to the Facebook helper. The activation of the app is then logged under the
        // Facebook app id from resources.
        uiHelper.onResume();
        AppEventsLogger.activateApp(this, getString(R.string.fb_app_id));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        uiHelper.onSaveInstanceState(outState);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        uiHelper.onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        uiHelper.onDestroy();
    }

    /**
     * Shows the web feed dialog on the active Facebook session with the given link. It is called
     * only once a session is open, from the share button or from fbCallback. Whether the post went
     * through is reported with a toast: a returned post id means it was shared, and an empty
     * result, a cancel or any other error gets the "not shared" toast.
     */
    private void publishFeedDialog(String shareUrl)
    {
        Bundle params = new Bundle();
        params.putString("link", shareUrl);

        WebDialog feedDialog = (
                new WebDialog.FeedDialogBuilder(this,
                        Session.getActiveSession(),
                        params))
                .setOnCompleteListener(new WebDialog.OnCompleteListener() {

                    @Override
                    public void onComplete(Bundle values, FacebookException error) {
                        if (error == null) {
                            // When the story is posted, echo the success and the post Id.
                            final String postId = values.getString("post_id");
                            if (postId != null) {
                                Toast.makeText(getApplicationContext(), getString(R.string.shared_on_facebook), Toast.LENGTH_SHORT).show();
                            } else {
                                // User clicked the Cancel button
                                Toast.makeText(getApplicationContext(), getString(R.string.no_share_on_facebook), Toast.LENGTH_SHORT).show();
                            }
                        } else if (error instanceof FacebookOperationCanceledException) {
                            // User clicked the "x" button
                            Toast.makeText(getApplicationContext(), getString(R.string.no_share_on_facebook), Toast.LENGTH_SHORT).show();
                        } else {
                            // Generic, ex: network error
                            Toast.makeText(getApplicationContext(), getString(R.string.no_share_on_facebook), Toast.LENGTH_SHORT).show();
                        }
                    }

                })
                .build();
        feedDialog.show();
    }

    /**
     * A width or type of -1 means that value has not been chosen yet. Both must be set for the
     * weather screen to stay open.
     */
    private boolean checkHairSettings() {
        return (HairModel.getSelectedWidth(this) != -1 && HairModel.getSelectedType(this) != -1);
    }
}
