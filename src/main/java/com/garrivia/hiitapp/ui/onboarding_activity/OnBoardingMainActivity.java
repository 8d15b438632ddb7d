/*
 * Hosts the onboarding, premium and change-preferences pages in a WebView, and decides at startup
 * which one to show or whether to go straight to MainActivity. onCreate reads device, version and
 * locale details into fields, starts a background fetch that stores product ids and flags in
 * prefs, builds three local asset URLs whose query strings carry those details, seeds bundled
 * workout JSON on first run, then routes on intent extras and the purchased and appOpened flags.
 * Unless purchased is set, it asks BillingManager to connect and query each product id read from
 * prefs. The fetch answers asynchronously, so ids read later in the same onCreate come from an
 * earlier run or from the defaults. BrowserClient shares the prefs, is installed last as the
 * WebView client, and is what onBackPressed consults.
 */
package com.garrivia.hiitapp.ui.onboarding_activity;

import aerobics.workout.home.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garrivia.hiitapp.ui.main_activity.MainActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import billing.MonthlyPurchaseListener;
import subscription.SixMonthPurchaseListener;

public class OnBoardingMainActivity extends AppCompatActivity {

    /**
     * Both statics are set in onCreate: appContext to the application context, and currentActivity
     * to the most recently created instance until that instance is destroyed.
     */
    public static Context appContext;
    public static Activity currentActivity;

    /**
     * Created in onCreate with this activity. It runs the product queries and, when the screen is
     * opened from the overlay page, the six-month billing connection.
     */
    public BillingManager purchaseManager;

    /**
     * These are filled in during onCreate before any URL is built, and both query builders embed
     * them. A value stays at its default here if its lookup fails.
     */
    public int versionCode = 0;
    public String versionName = "";
    public String simCountry = "";
    public String deviceId = "";
    public String countryCode = "";
    public SharedPreferences prefs;
    public  WebView webView;
    /**
     * onCreate appends a query string to each of these, then replaces all three with the
     * weight.html page plus a pageType.
     */
    public String onboardingUrl = "file:///android_asset/onboardingdemonew.html";
    public String premiumUrl = "file:///android_asset/premiumdemonew.html";
    public String changePrefsUrl = "file:///android_asset/changePref.html";

    public HashMap<String, String> dataCache;

    /**
     * Set when the screen is opened with the fromCardView extra. It makes back skip the handleSkip
     * path and navigate normally.
     */
    public boolean fromCardView = false;
    public BrowserClient browserClient;


    /**
     * When BrowserClient reports the premium page loaded and the screen wasn't opened from a card
     * view, back sets appOpened and hands the skip to the page's handleSkip script instead of
     * leaving. Otherwise back steps through WebView history and finishes the activity only when
     * there is none.
     */
    @Override
    public void onBackPressed() {
        try {
            Log.d("itcamehere", "browserData.premiumLoaded: " + browserClient.premiumLoaded);

            if (browserClient != null && browserClient.premiumLoaded && !fromCardView) {
                try {
                    // This is stored before the script runs, so the next launch routes past
                    // onboarding.
                    prefs.edit().putBoolean("appOpened", true).apply();
                    // post queues the JavaScript call to run on the UI thread after this handler
                    // returns.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:handleSkip('back')");
                        }
                    });
                    // Returning here consumes the back press, so the activity stays open.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {

                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    super.onBackPressed();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static only if it still points here. A newer instance that registered itself
        // in its own onCreate isn't wiped when an older one is destroyed.
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come before setContentView, because window features can't be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_onboarding);

        // Every flag and product id read or written in this class lives in this one private prefs
        // file.
        prefs = this.getSharedPreferences("prefs.xml", MODE_PRIVATE);

        dataCache = new HashMap<>();
        Button checkInternetButton;
        TextView checkInternetText;
        checkInternetButton = findViewById(R.id.checkInternetButton);
        checkInternetText = findViewById(R.id.checkInternetText);


        // If the lookup fails, versionName stays empty and versionCode stays 0 in the query
        // strings.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        purchaseManager = new BillingManager(this,this);
        appContext = getApplicationContext();
        currentActivity = this;

        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Falls back to "in" only when there is no telephony service. A device with a service but
        // no known network can still yield an empty string.
        simCountry = manager != null ? manager.getNetworkCountryIso() : "in";

        try {
            // On failure deviceId stays empty, and the devid parameter goes out blank.
            deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is the country of the default locale, for example US for en_US, and it is sent as
        // country, separate from simcountry.
        countryCode = Locale.getDefault().getCountry();

        try {
                Log.d("appdataupdate", "start");
                // buildQueryParams starts with &, so it extends this URL's existing query. The
                // request runs in the background and only changes prefs when a response arrives.
                fetchPremiumConfig("https://config.example/grid.php?page=isLang&type=isLang"+buildQueryParams());

        }catch (Exception e){
            Log.d("thepremiumval", "here error "+e.getMessage());
            e.printStackTrace();
        }

        // Each URL gets a query that starts with ?. For an unpurchased user it begins ?appname=…,
        // and for a purchased or subscribed one ?data=1&appname=….
        onboardingUrl = onboardingUrl + buildPageQuery();
        premiumUrl = premiumUrl + buildPageQuery();
        changePrefsUrl = changePrefsUrl + buildPageQuery();

        try {

            // All three pages point to the same asset and are told apart by pageType and by the
            // fragment after #. For example, the premium URL ends in &pageType=premium#slide6.
            onboardingUrl = "file:///android_asset/weight.html";
            onboardingUrl += buildPageQuery();
            onboardingUrl += "&pageType=onboarding";
            premiumUrl = "file:///android_asset/weight.html";
            premiumUrl += buildPageQuery();
            premiumUrl += "&pageType=premium";
            premiumUrl += "#slide6";
            changePrefsUrl = "file:///android_asset/weight.html";
            changePrefsUrl += buildPageQuery();
            changePrefsUrl += "&pageType=change";
            // The saved prefsPlan is appended only when it is non-empty. The #change fragment has
            // to come after it, because anything after # isn't part of the query.
            if (!prefs.getString("prefsPlan", "").equals("")) {
                changePrefsUrl += "&prefs=";
                changePrefsUrl += prefs.getString("prefsPlan", "");
            }
            changePrefsUrl += "#change";

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // This runs once per install. The flag is cleared before the resource is read, so a
            // failed read or parse isn't retried on later launches.
            if (prefs.getBoolean("firstTimeData", true)) {
                prefs.edit().putBoolean("firstTimeData", false).apply();
                try {
                    // The raw JSON resource is copied into a string in 1024-char chunks. Only its
                    // data field is kept, stored as dataV2 in a second prefs file named after the
                    // package.
                    InputStream is = getResources().openRawResource(R.raw.hiit_workout);
                    Writer writer = new StringWriter();
                    char[] buffer = new char[1024];
                    try {
                        Reader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
                        int n;
                        while ((n = reader.read(buffer)) != -1) {
                            writer.write(buffer, 0, n);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Closed in finally, so the stream is released even when reading throws.
                        is.close();
                    }
                    try {
                        JSONObject jsonObj = new JSONObject(writer.toString());
                        getSharedPreferences(getPackageName() + ".prefs", MODE_PRIVATE).edit().putString("dataV2", jsonObj.getString("data") + "").apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Routing works like this. The overlay extra opens the premium page and starts a six-month
        // billing connection. fromCardView or changePrefs open the premium or change page.
        // Otherwise a user who has neither purchased nor set appOpened sees onboarding, and anyone
        // else goes straight to MainActivity.
        Intent intent = getIntent();
        String frompage = intent.getStringExtra("fromOverlayPage");
        if (frompage != null && frompage.trim().equals("fromOverlayPage")){
            try {
                loadUrlOrShowDialog(webView, premiumUrl, this);
            }catch (Exception e){
                e.printStackTrace();
            }
            purchaseManager.startBillingConnection(appContext,getString(R.string.premium_sub_sixmonth),"6month");
        } else {
            String frompage2 = intent.getStringExtra("fromCardView");
            // fromCardView takes precedence, and changePrefs is read only when that extra is
            // absent. Either value must equal its own extra name after trimming.
            if (frompage2 == null)frompage2 = intent.getStringExtra("changePrefs");
            if (frompage2 != null && frompage2.trim().equals("fromCardView")) {
                try {
                    loadUrlOrShowDialog(webView, premiumUrl, this);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Set after the load, so onBackPressed navigates normally instead of calling
                // handleSkip.
                fromCardView = true;
                Log.d("itsheretogo", "hahayes first, ");
            } else if (frompage2 != null && frompage2.trim().equals("changePrefs")) {
                try {
                    loadUrlOrShowDialog(webView, changePrefsUrl, this);
                }catch (Exception e){
                    e.printStackTrace();
                }
                Log.d("itsheretogo", "hahayes second, ");
            } else {
                if (!prefs.getBoolean("purchased", false) && !prefs.getBoolean("appOpened",false)){
                    try {
                        loadUrlOrShowDialog(webView, onboardingUrl, this);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    // Non-purchasers who have already opened the app still get all three products
                    // queried, with the main-flow listeners, before the screen hands off.
                    if (!prefs.getBoolean("purchased",false)){
                        purchaseManager.connectAndQuery(this,"lifetime",prefs.getString("lifeTime_premiumId","lifetime_iap_ios4"), new LifetimePurchaseListener(this));
                        purchaseManager.connectAndQuery(this,"monthly",prefs.getString("monthly_premiumId","monthly_premium_ios4"),new MonthlyPurchaseListener(this));
                        purchaseManager.connectAndQuery(this,"6month",prefs.getString("six_month_premiumId","6month_premium_ios4"),new SixMonthPurchaseListener(this));
                    }
                    Log.d("appisopened",prefs.getBoolean("appOpened",false)+"");
                    Intent i = new Intent(OnBoardingMainActivity.this,MainActivity.class);
                    startActivity(i);
                    // finish removes this screen from the back stack, but onCreate still runs on
                    // to its end, including the queries below.
                    finish();
                }
            }
        }


        boolean isNotificationAllowed = prefs.getBoolean("notification",true);

        // This runs on every route, including the one that just finished, whenever purchased is
        // false. Ids come from prefs and fall back to the defaults shown.
        if (!prefs.getBoolean("purchased", false)) {
            purchaseManager.connectAndQuery(this,"sixmonthIntro",prefs.getString("six_month_premiumId_intro","6month_premium_yearly_annual_india"),new SixMonthIntroPurchaseListener(this));
            purchaseManager.connectAndQuery(this,"lifetime",prefs.getString("lifeTime_premiumId","lifetime_iap_ios4"), new LifetimePurchaseListenerOnBoarding(this));
            purchaseManager.connectAndQuery(this,"monthly",prefs.getString("monthly_premiumId","monthly_premium_ios4"),new MonthlyPurchaseListenerOnBoarding(this));
            purchaseManager.connectAndQuery(this,"6month",prefs.getString("six_month_premiumId","6month_premium_ios4"),new SixMonthPurchaseListenerOnBoarding(this));
        }

        // BrowserClient exposes premiumLoaded, which onBackPressed reads. Until this line
        // browserClient is null.
        browserClient = new BrowserClient(prefs);

        webView.setWebViewClient(browserClient);


    }



    /**
     * Builds the same parameters as buildPageQuery but starts them with &, for URLs that already
     * carry a query. For example, an unpurchased user with versionCode 12 gets
     * &appname=…&country=…&versioncode=12&…&account=walking.
     */
    public String buildQueryParams(){
        String result = "&";
        if(prefs.getBoolean("purchased", false) ||
                prefs.getBoolean("monthlySubscribed",false) ||
                prefs.getBoolean("sixMonthSubscribed",false)) {
            result += "data=1&";
        }
        result += "appname=" + getResources().getString(R.string.application_id) +
                "&country=" + countryCode +
                "&devid=" + deviceId +
                "&simcountry=" + simCountry +
                "&version=" + versionName +
                "&versioncode=" + versionCode +
                "&lang=" + Locale.getDefault().getLanguage() +
                "&inputlang=" + Locale.getDefault().getLanguage()
                +"&account=walking";
        return result;
    }



    /**
     * Appends account=walking to the given URL and sends an asynchronous GET. On success it parses
     * the JSON and copies the product ids and the onboarding and introductory flags into prefs,
     * each in its own try so that one missing key doesn't block the others.
     */
    public void fetchPremiumConfig(String params) {
        try {

            AsyncHttpClient client = new AsyncHttpClient();

            String url = params + "&account=walking";

            Log.d("thepremiumval", "success here: "+url);
            client.get(this,
                    url, new AsyncHttpResponseHandler() {
                        // Failures are ignored, which leaves whatever ids and flags prefs already
                        // held.
                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            //leave blank!

                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                            try {
                                String responseText = new String(response);
                                Log.d("thepremiumval", "success val: " + responseText);
                                JSONObject jsonObj = new JSONObject(responseText);
                                // Both objects are required. If either key is absent,
                                // getJSONObject throws, and the outer catch skips every update
                                // below.
                                JSONObject premiumIds = jsonObj.getJSONObject("premiumIds");
                                JSONObject premiumIds_intro = jsonObj.getJSONObject("premiumIdsIntroductory");
                                try {
                                    // onboardingskip is the inverse of the server's onboarding
                                    // string. Only the exact text "true" clears it, any other
                                    // value sets it, and a missing key leaves it unchanged.
                                    boolean onboardingBoolean = jsonObj.getString("onboarding").equals("true");
                                    if (onboardingBoolean){
                                        prefs.edit().putBoolean("onboardingskip",false).apply();
                                    } else {
                                        prefs.edit().putBoolean("onboardingskip",true).apply();
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                try {
                                    // showindtroductory is true only when the indtroductory value
                                    // is exactly "true". A missing key leaves the stored flag as
                                    // it was.
                                    boolean showindtroductory = jsonObj.getString("indtroductory").equals("true");
                                    if (showindtroductory){
                                        prefs.edit().putBoolean("showindtroductory",true).apply();
                                    } else {
                                        prefs.edit().putBoolean("showindtroductory",false).apply();
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                try {
                                    prefs.edit().putString("six_month_premiumId", premiumIds.getString("sixMonth"))
                                            .apply();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                                try {
                                    prefs.edit().putString("monthly_premiumId", premiumIds.getString("monthly"))
                                            .apply();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                                try {
                                    prefs.edit().putString("lifeTime_premiumId", premiumIds.getString("lifetime"))
                                            .apply();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                                // Each introductory id falls back to the matching regular id when
                                // the introductory object lacks that key. If the regular key is
                                // missing too, the catch block itself throws, and the outer
                                // handler skips the remaining updates.
                                try {
                                    prefs.edit().putString("six_month_premiumId_intro", premiumIds_intro.getString("sixMonth"))
                                            .apply();
                                }catch (Exception e){
                                    prefs.edit().putString("six_month_premiumId_intro", premiumIds.getString("sixMonth"))
                                            .apply();
                                    e.printStackTrace();
                                }

                                try {
                                    prefs.edit().putString("monthly_premiumId_intro", premiumIds_intro.getString("monthly"))
                                            .apply();
                                }catch (Exception e){
                                    prefs.edit().putString("monthly_premiumId_intro", premiumIds.getString("monthly"))
                                            .apply();
                                    e.printStackTrace();
                                }

                                try {
                                    prefs.edit().putString("lifeTime_premiumId_intro", premiumIds_intro.getString("lifetime"))
                                            .apply();
                                }catch (Exception e){
                                    prefs.edit().putString("lifeTime_premiumId_intro", premiumIds.getString("lifetime"))
                                            .apply();
                                    e.printStackTrace();
                                }



                            } catch (Exception e) {
                                Log.d("thepremiumval", "error val: " + e.getMessage());

                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Builds the same parameters as buildQueryParams but starts them with ?, for URLs with no
     * query yet. The optional data=1& comes first whenever purchased, monthlySubscribed or
     * sixMonthSubscribed is set.
     */
    public String buildPageQuery(){
        String result = "?";
        if(prefs.getBoolean("purchased", false) ||
                prefs.getBoolean("monthlySubscribed",false) ||
                prefs.getBoolean("sixMonthSubscribed",false)) {
            result += "data=1&";
        }
        result += "appname=" + getResources().getString(R.string.application_id) +
                "&country=" + countryCode +
                "&devid=" + deviceId +
                "&simcountry=" + simCountry +
                "&version=" + versionName +
                "&versioncode=" + versionCode +
                "&lang=" + Locale.getDefault().getLanguage() +
                "&inputlang=" + Locale.getDefault().getLanguage()
+"&account=walking";
        return result;
    }

    /**
     * Returns whether there is a connected active network. If the lookup throws it returns true,
     * so the load is attempted rather than blocked by the dialog.
     */
    public boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }catch(Exception e){
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Loads the URL when online, and otherwise shows a retry dialog bound to the same URL and
     * WebView.
     */
    public void loadUrlOrShowDialog(WebView webView, String url, Context context)  {
        try {
            if (isNetworkAvailable(context)) webView.loadUrl(url);
            else createNoConnectionDialog(context, url, webView).show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Builds a non-cancelable dialog. Retry re-checks connectivity and either loads the URL or
     * shows a fresh dialog, repeating until the device is online or the user cancels. Cancel
     * finishes the context, which must be an Activity. The method returns null if building fails,
     * and the caller's show() then throws into its catch.
     */
    public final AlertDialog createNoConnectionDialog(Context context, String url, WebView webView) {
        AlertDialog dialog = null;
        try {
            dialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setTitle(getString(R.string.no_connection))
                    .setMessage(getString(R.string.no_internet))
                    .setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                if (isNetworkAvailable(context)) webView.loadUrl(url);
                                else createNoConnectionDialog(context, url, webView).show();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                ((Activity) context).finish();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    })
                    .create();
        }catch (Exception e){
            e.printStackTrace();
        }
        return dialog;
    }



}
