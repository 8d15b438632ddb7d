/*
 * Connects to the billing client, looks up prices and existing purchases for lifetime, monthly and
 * six-month products, starts the purchase flow, and records ownership as flags in the "prefs.xml"
 * SharedPreferences. startBillingConnection and connectAndQuery each build a fresh client with
 * this object as its purchase listener. Once setup reports code 0, they query existing purchases
 * and then either launch the purchase flow or fetch a price for a ProductCallback. Purchases from
 * updates and from queries all pass through handlePurchase, which acknowledges them, sets the
 * purchased, monthlySubscribed and sixMonthSubscribed flags, logs a Firebase Analytics "purchase"
 * event and moves the user to the next screen. The billingClient field, the prefs and the
 * awaitingRestore flag are the state these calls share.
 */
package com.garrivia.hiitapp.ui.onboarding_activity;

import aerobics.workout.home.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.garrivia.hiitapp.ui.main_activity.MainActivity;

import h1.h_2;
import h1.i_2;
import h1.k_2;
import h1.l_2;
import h1.m_2;
import h1.n_2;
import h1.o_2;
import h1.x_2;
import offer.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Every client built here receives this object as its listener, so purchase updates from a
 * launched flow arrive in a(i_2, List).
 */
public class BillingManager implements m_2 {
    /**
     * Used for resource strings, Firebase, dialogs and starting activities; the entry points take
     * their own Context parameter, which shadows this field inside them.
     */
    public Context context;
    /**
     * The purchase flow is launched on this activity, and it is finished after a returning user's
     * purchase; a(i_2, List) also casts it to OnBoardingMainActivity.
     */
    public Activity activity;
    /**
     * Replaced on every start or connect call. fetchProductDetails and acknowledgeMatchingPurchase
     * read it, so before either call one of those setup methods must have run; otherwise they
     * throw NullPointerException inside their own catch blocks and do nothing.
     */
    public h1.e_2 billingClient;
    /**
     * Rebuilt each time handlePurchase acknowledges a purchase; it only logs the result it
     * receives.
     */
    public h1.b_2 acknowledgeListener;
    /**
     * Holds the ownership flags, appOpened, currencyCode and the per-product prices that
     * fetchProductDetails stores and handlePurchase reads back for analytics.
     */
    public SharedPreferences prefs;
    /**
     * Set when setup or an update reports code 0, and cleared by the first later update with code
     * 1, so the restore step below runs at most once per arming.
     */
    public boolean awaitingRestore = false;

    /**
     * Matches each purchase's first product id against three string resources and hands matches to
     * handlePurchase with a type label, then reacts to the result code.
     */
    @Override
    public void a(i_2 billingResult, List<Purchase> purchases) {


        // A null list skips matching, but the code-based handling after it still runs.
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                // The test uses contains, not equals, so any id holding the resource text matches;
                // one purchase can match several resources, and handlePurchase then runs once per
                // match.
                if (purchase.b().get(0).contains(context.getString(R.string.premium_sku))) {
                    handlePurchase(purchase,"premiumIAP");
                }
                if (purchase.b().get(0).contains(context.getString(R.string.premium_sub_monthly))) {
                    handlePurchase(purchase,"monthly");
                }
                if (purchase.b().get(0).contains(context.getString(R.string.premium_sub_sixmonth))) {
                    handlePurchase(purchase,"sixmonth");
                }
            }
        }
        Log.d("billingclient", "purchase updated ");

        try {

           // A code-1 update while armed disarms the flag, and, when premiumFromSettings is set or
           // missing (default true), marks appOpened and runs handleSkip('back') in the onboarding
           // WebView.
           if (billingResult.a==1) {
               if (awaitingRestore) {
                   awaitingRestore = false;

                   try {
                       // The cast needs activity to be an OnBoardingMainActivity; any other
                       // activity throws ClassCastException, which the catch below absorbs.
                       if (prefs.getBoolean("premiumFromSettings",true)) {
                           prefs.edit().putBoolean("appOpened", true).apply();
                           ((OnBoardingMainActivity) activity).webView.loadUrl("javascript:handleSkip('back')");
                       }
                   } catch (Exception ex) {
                       ex.printStackTrace();
                   }
               }
           }

           else if (billingResult.a==0){
               // A code-0 update arms the restore step again for the next code-1 update.
               awaitingRestore = true;
           }

        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Builds no client; one of the two setup methods must be called before any query or purchase
     * method.
     */
    public BillingManager(Context context, final Activity activity) {
        this.context = context;
        this.activity = activity;
        awaitingRestore=false;
        prefs = context.getSharedPreferences(
                "prefs.xml", Context.MODE_PRIVATE);
    }

    /**
     * Creates a new client, starts its connection and, once setup reports code 0, arms
     * awaitingRestore, queries existing purchases for skuType, and then looks up sku and launches
     * its purchase flow.
     */
    public void startBillingConnection(Context context, String sku, String skuType) {

        x_2 pendingPurchasesParams =  new x_2();

        if (context != null) {
            //Creating a billing client object
                 billingClient = new h1.f_2(pendingPurchasesParams,context, this, null);
        } else {
            // A null Context fails here, before billingClient is touched, so the previous client
            // stays in the field.
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        // The setup callback copies this local back into billingClient, so the client that
        // finished setup becomes current again even if a later call replaced the field in the
        // meantime.
        final h1.e_2 client = billingClient;

        //Setting up the billing client
     billingClient.f(new h1.g_2() {
            @Override
            public void a(i_2 billingResult) {
                // Any code other than 0 leaves everything unchanged; nothing retries the
                // connection.
                if (billingResult.a == 0) {
                    billingClient = client;

                    awaitingRestore = true;
                    try {
                        // Both calls only start asynchronous queries, so results of the purchase
                        // query may arrive before or after the flow opens; one try covers both, so
                        // an exception in the first skips the second.
                        queryExistingPurchases(context,skuType,billingClient);
                        acknowledgeMatchingPurchase(sku,skuType);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }
            // This second callback is empty, so the object takes no action when the client invokes
            // it.
            @Override
            public void b() {
            }
        });


    }

    /**
     * Same setup as startBillingConnection, but on code 0 it fetches the price for the callback
     * and queries existing purchases; it neither arms awaitingRestore nor launches a purchase
     * flow.
     */
    public void connectAndQuery(Context context, String skuType, String productId, ProductCallback callback) {

        x_2 pendingPurchasesParams =  new x_2();

        if (context != null) {
            //Creating a billing client object
            billingClient = new h1.f_2(pendingPurchasesParams,context, this, null);
        } else {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        final h1.e_2 client = billingClient;

        //Setting up the billing client
        billingClient.f(new h1.g_2() {
            @Override
            public void a(i_2 billingResult) {
                Log.d("billingresoponse",billingResult.a+"0");
                if (billingResult.a == 0) {
                    billingClient = client;
                    // Each step has its own try, so a failed price lookup still lets the purchase
                    // query run.
                    try {
                        fetchProductDetails(productId, callback,skuType);
                    }
                    catch (Exception e){
                        e.printStackTrace();

                    }
                    try {
                        queryExistingPurchases(context, skuType, billingClient);
                    }
                  catch (Exception e){
                       e.printStackTrace();


                  }

                }
            }
            @Override
            public void b() {
            }
        });


    }


    /**
     * Looks up one product and sends a formatted price string to callback. A blank productId, a
     * client whose b() is false, a nonzero result code or an empty result list mean the callback
     * is never called; a null productId throws, and the outer catch absorbs it.
     */
    public void fetchProductDetails(String productId, ProductCallback callback, String skuType) {
        Log.d("billingclient", "not ready");
        try {
            if (!productId.trim().isEmpty()) {
                // Check if the client is connected to Google Play Billing
                if (billingClient.b()) {


                    // Build the query parameters for querying the product details
                    n_2.b_2 queryProductSku = null;
                    // Only the exact label "lifetime" (after trimming) queries an "inapp" product;
                    // every other label, null included, queries "subs".
                    if (skuType != null && skuType.trim().equals("lifetime")) {
                        n_2.b_2.a_2 productBuilder = new n_2.b_2.a_2();
                        productBuilder.a = productId;
                        productBuilder.b = "inapp";
                        queryProductSku = productBuilder.a();
                    } else {
                        n_2.b_2.a_2 productBuilder = new n_2.b_2.a_2();
                        productBuilder.a = productId;
                        productBuilder.b = "subs";
                        queryProductSku = productBuilder.a();
                    }
                    // The query always asks for exactly one product.
                    w4.c_2 skuList = w4.c_2.n(queryProductSku);

                    // Build the query parameters for the query
                    n_2.a_2 queryParamsBuilder = new n_2.a_2();
                    queryParamsBuilder.a(skuList);
                    n_2 queryParams = new n_2(queryParamsBuilder);

                    // Query the product details from Google Play Billing
                    billingClient.d(queryParams, new k_2() {
                        @Override
                        public void a(i_2 billingResult, List<h1.j_2> productDetailsList) {
                            try {
                                // Check if the query was successful and valid product details were returned
                                if (billingResult.a == 0) {

                                    // The callback runs once per returned product. price stays ""
                                    // when skuType matches none of the four labels or when reading
                                    // the details throws, so callers can receive an empty string.
                                    for (h1.j_2 productDetails : productDetailsList) {
                                            String price = "";
                                            if (skuType != null && skuType.trim().equals("lifetime")) {
                                                try {
                                                    if (productDetails.a() != null) {
                                                        // Lifetime format is the two fields of a() joined by
                                                        // "||"; if a() is null the price stays "".
                                                        price = productDetails.a().a + "||" + productDetails.a().b;

                                                    }
                                                } catch (Exception e) {
                                                    String des = "lifetime crash: " + e.getMessage();
                                                    Log.d("billingthdarad", des);
                                                    e.printStackTrace();
                                                }
                                            } else if (skuType != null && skuType.trim().equals("sixmonthIntro")) {
                                                try {
                                                    if (productDetails.h != null) {
                                                        // With more than one entry in h, the first two parts
                                                        // come from entry 1 and the third from entry 0,
                                                        // joined by ':'; with a single entry all parts come
                                                        // from entry 0.
                                                        if (productDetails.h.size() > 1) {
                                                            price = productDetails.h.get(1).b.a.get(0).a + ":" +
                                                                    productDetails.h.get(1).b.a.get(0).b + ":" +
                                                                    productDetails.h.get(0).b.a.get(0).d;
                                                            // Each value is written with its own edit and apply.
                                                            // currencyCode is shared by every label, so it holds
                                                            // the currency of whichever product was read last;
                                                            // handlePurchase reads it back for analytics.
                                                            prefs.edit().putString("currencyCode", productDetails.h.get(1).b.a.get(0).c()).apply();
                                                            // The stored value is the raw amount divided by
                                                            // 1000000f, so 4990000 becomes 4.99f.
                                                            prefs.edit().putFloat("introCurrencyValue", productDetails.b().get(1).a().a().get(0).b() / 1000000f).apply();


                                                        } else {

                                                            price = productDetails.h.get(0).b.a.get(0).a + ":" +
                                                                    productDetails.h.get(0).b.a.get(0).b + ":" +
                                                                    productDetails.h.get(0).b.a.get(0).d;

                                                            prefs.edit().putString("currencyCode", productDetails.h.get(0).b.a.get(0).c()).apply();
                                                            prefs.edit().putFloat("introCurrencyValue", productDetails.b().get(0).a().a().get(0).b() / 1000000f).apply();

                                                        }

                                                    }
                                                } catch (Exception e) {
                                                    String des = "intro crash: " + e.getMessage();
                                                    Log.d("billingthdarad", des);
                                                    e.printStackTrace();

                                                }
                                            } else if (skuType != null && skuType.trim().equals("monthly")) {

                                                try {
                                                    if (productDetails.h != null) {


                                                        if (productDetails.h.size() > 1) {

                                                            // Monthly prices use "b;b" and "c;c" as separators
                                                            // so the receiver can split them, with all three
                                                            // parts from the same entry; the value goes to
                                                            // monthlyCurrencyValue for the analytics event.
                                                            price = productDetails.h.get(1).b.a.get(0).a + "b;b" +
                                                                    productDetails.h.get(1).b.a.get(0).b + "c;c" +
                                                                    productDetails.h.get(1).b.a.get(0).d;

                                                            prefs.edit().putString("currencyCode", productDetails.h.get(1).b.a().get(0).c()).apply();
                                                            prefs.edit().putFloat("monthlyCurrencyValue", productDetails.b().get(1).a().a().get(0).b() / 1000000f).apply();

                                                        } else {
                                                            price = productDetails.h.get(0).b.a.get(0).a + "b;b" +
                                                                    productDetails.h.get(0).b.a.get(0).b + "c;c" +
                                                                    productDetails.h.get(0).b.a.get(0).d;

                                                            prefs.edit().putString("currencyCode", productDetails.h.get(0).b.a().get(0).c()).apply();
                                                            prefs.edit().putFloat("monthlyCurrencyValue", productDetails.b().get(0).a().a().get(0).b() / 1000000f).apply();


                                                        }


                                                    }
                                                } catch (Exception e) {
                                                    String des = "monthly crash: " + e.getMessage();
                                                    Log.d("billingthdarad", des);
                                                    e.printStackTrace();

                                                }

                                            } else if (skuType != null && skuType.trim().equals("6month")) {
                                                try {
                                                    if (productDetails.h != null) {
                                                        if (productDetails.h.size() > 1) {
                                                            price = productDetails.h.get(1).b.a.get(0).a + "b;b" +
                                                                    productDetails.h.get(1).b.a.get(0).b + "c;c" +
                                                                    productDetails.h.get(1).b.a.get(0).d + "c;c" +
                                                                    productDetails.h.get(0).b.a.get(0).a();


                                                            // Here the currency is read through b() rather than
                                                            // h, but it still lands in the shared currencyCode
                                                            // key.
                                                            prefs.edit().putString("currencyCode", productDetails.b().get(1).a().a().get(0).c()).apply();
                                                            prefs.edit().putFloat("sixMonthCurrencyValue", productDetails.b().get(1).a().a().get(0).b() / 1000000f).apply();

                                                        } else {
                                                            price = productDetails.h.get(0).b.a.get(0).a + "b;b" +
                                                                    productDetails.h.get(0).b.a.get(0).b + "c;c" +
                                                                    productDetails.h.get(0).b.a.get(0).d + "c;c" +
                                                                    productDetails.h.get(0).b.a.get(0).a();
                                                            prefs.edit().putString("currencyCode", productDetails.b().get(0).a().a().get(0).c()).apply();
                                                            prefs.edit().putFloat("sixMonthCurrencyValue", productDetails.b().get(0).a().a().get(0).b() / 1000000f).apply();

                                                        }


                                                    }
                                                } catch (Exception e) {
                                                    String des = "6month crash: " + e.getMessage();
                                                    Log.d("billingthdarad", des);
                                                    e.printStackTrace();


                                                }
                                            }

                                            // Runs even after a caught parsing error, passing
                                            // whatever price was built so far.
                                            callback.onResult(price);

                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });


                }
            }

        }
        catch (Exception e){

            e.printStackTrace();


        }


    }



// Callback interface for handling the product details result
    public interface ProductCallback {
        /**
         * Receives the price text in the label-specific format built by fetchProductDetails, or
         * "".
         */
        void onResult(String productDetails);
    }

    /**
     * Records one purchase as flags, acknowledges it if needed and moves the user on. Nothing
     * happens at all while purchased, monthlySubscribed or sixMonthSubscribed is already true, so
     * a recorded owner is neither re-acknowledged nor redirected, and the pending and other-state
     * branches below also run only when all three are false.
     */
    public void handlePurchase(Purchase purchase, String type) {

        boolean toUpdate = false;

        if (prefs.getBoolean("purchased", false) || prefs.getBoolean("monthlySubscribed", false) || prefs.getBoolean("sixMonthSubscribed", false) ) {
            toUpdate = false;
        }
        else{
            toUpdate = true;

        }




        if (toUpdate) {

            // State 1 takes the path logged as "success", state 2 the path logged as "pending",
            // and every other state the path logged as "not".
            if (purchase.c() == 1) {

                Log.d("itsactuallyhere", "yes it is finally " + toUpdate);

                acknowledgeListener = new h1.b_2() {
                    @Override
                    public void a(i_2 billingResult) {
                        Log.d("itempurchased", "" + billingResult);
                    }

                };


                // Reads "acknowledged" from the purchase's JSON with a default of true, so a
                // purchase without that key is never acknowledged here.
                if (!purchase.c.optBoolean("acknowledged", true)) {

                    // Grant entitlement to the user.


                    String purchaseToken = purchase.d();


                    // This exception is not caught in this method; in a(i_2, List) it escapes the
                    // loop, while the query listeners catch it.
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    } else {
                        h1.a_2 ackPurchase = new h1.a_2();
                        ackPurchase.a = purchaseToken;
                        // Acknowledgement uses the billingClient field, so it needs a client
                        // already built; its result only reaches the logging listener.
                        billingClient.a(ackPurchase, acknowledgeListener);

                    }




                }

                // The lifetime purchase sets purchased and logs an event whose value is
                // lifetimeCurrencyValue, or 0 if that key is absent; a failure inside Firebase is
                // caught and does not stop the flow.
                if (type.trim().equals("premiumIAP")) {

                    PrefsHelper.putBoolean(prefs, "purchased", true);


                    try {
                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                        Bundle payload = new Bundle();
                        payload.putString("currency", prefs.getString("currencyCode",""));
                        payload.putString("transaction_id", purchase.a());
                        payload.putDouble("value", prefs.getFloat("lifetimeCurrencyValue", 0));

                        mFirebaseAnalytics.logEvent("purchase", payload);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // For any label other than premiumIAP, both subscription flags are cleared
                    // first, so only the one set just below ends up true.
                    Log.d("purchased", "one");
                    PrefsHelper.putBoolean(prefs, "monthlySubscribed", false);
                    PrefsHelper.putBoolean(prefs, "sixMonthSubscribed", false);
                }

                // fm stays true only for premiumIAP or an unknown label, and then both
                // subscription flags are cleared; for example, "monthly" leaves monthlySubscribed
                // true and sixMonthSubscribed false.
                boolean fm = true;
                if (type.trim().equals("monthly")) {
                    PrefsHelper.putBoolean(prefs, "monthlySubscribed", true);
                    try {
                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                        Bundle payload = new Bundle();

                        payload.putString("currency", prefs.getString("currencyCode",""));
                        payload.putString("transaction_id", purchase.a());
                        // The value comes from what fetchProductDetails stored, so it is 0 when no
                        // price lookup ran before the purchase.
                        payload.putFloat("value", prefs.getFloat("monthlyCurrencyValue", 0));

                        mFirebaseAnalytics.logEvent("purchase", payload);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fm = false;
                }
                if (type.trim().equals("sixmonth")) {
                    PrefsHelper.putBoolean(prefs, "sixMonthSubscribed", true);
                    try {
                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                        Bundle payload = new Bundle();

                        payload.putString("currency", prefs.getString("currencyCode",""));
                        payload.putString("transaction_id", purchase.a());
                        payload.putFloat("value", prefs.getFloat("sixMonthCurrencyValue", 0));
                        mFirebaseAnalytics.logEvent("purchase", payload);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    fm = false;
                }
                if (fm) {
                    Log.d("purchased", "two");
                    PrefsHelper.putBoolean(prefs, "sixMonthSubscribed", false);
                    PrefsHelper.putBoolean(prefs, "monthlySubscribed", false);
                }

                // A first-time user gets a dialog that cannot be cancelled; RESTART finishes the
                // screen and reopens onboarding. A returning user goes straight to MainActivity.
                if (!prefs.getBoolean("appOpened", false)) {

                    PrefsHelper.putBoolean(prefs, "appOpened", true);
                    try {
                        // Building and showing the dialog needs context to be a window-bearing
                        // Activity; failures while showing it are caught and logged.
                        new AlertDialog.Builder(context).setTitle("Premium User")
                                .setMessage("Congrats! You're a Premium user.")
                                .setCancelable(false)
                                .setPositiveButton("RESTART", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        // The click handler casts context to Activity, so this
                                        // path needs an Activity context; its exceptions are
                                        // outside the try around the dialog.
                                        Intent i1 = new Intent(context, OnBoardingMainActivity.class);
                                        ((Activity) context).finish();
                                        context.startActivity(i1);

                                    }
                                }).show();
                    } catch (NullPointerException ex) {
                        ex.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // appOpened is already true here; writing it again keeps the flag set before
                    // navigation.
                    prefs.edit().putBoolean("appOpened", true).apply();
                    Log.d("appppurchased", "yes it is after " + prefs.getBoolean("appOpened", false));


                    // The intent is built from OnBoardingMainActivity's static appContext but
                    // started from context, and only then is the activity finished.
                    Intent i = new Intent(OnBoardingMainActivity.appContext, MainActivity.class);


                    context.startActivity(i);
                    activity.finish();

                }

                Log.d("purchased", "success");
            } else if (purchase.c() == 2) {
                Log.d("purchased", "pending");
                // A pending purchase clears all three flags, so no entitlement is granted until a
                // later call sees state 1.
                PrefsHelper.putBoolean(prefs, "purchased", false);
                PrefsHelper.putBoolean(prefs, "monthlySubscribed", false);
                PrefsHelper.putBoolean(prefs, "sixMonthSubscribed", false);
            } else {
                // Other states clear only the subscription flags and leave purchased unchanged.
                Log.d("purchased", "not");
                // handle other states
                PrefsHelper.putBoolean(prefs, "monthlySubscribed", false);
                PrefsHelper.putBoolean(prefs, "sixMonthSubscribed", false);
            }
        }
}


    /**
     * Queries details for productId and launches the purchase flow on activity when a returned
     * product id equals productId exactly; it acknowledges nothing itself. A client whose b() is
     * false, or a nonzero result code, means nothing happens.
     */
    public void acknowledgeMatchingPurchase(String productId, String skuType) {
        Log.d("billingclient", "not ready");
        try {
            if (billingClient.b()) {


                // Build the query parameters for querying the product details
                n_2.b_2 queryProductSku = null;
                // Same product-type choice as fetchProductDetails: "inapp" only for "lifetime",
                // "subs" for everything else.
                if (skuType != null && skuType.trim().equals("lifetime")) {
                    n_2.b_2.a_2 productBuilder = new n_2.b_2.a_2();
                    productBuilder.a = productId;
                    productBuilder.b = "inapp";
                    queryProductSku = productBuilder.a();
                } else {
                    n_2.b_2.a_2 productBuilder = new n_2.b_2.a_2();
                    productBuilder.a = productId;
                    productBuilder.b = "subs";
                    queryProductSku = productBuilder.a();
                }
                w4.c_2 skuList = w4.c_2.n(queryProductSku);

                // Build the query parameters for the query
                n_2.a_2 queryParamsBuilder = new n_2.a_2();
                queryParamsBuilder.a(skuList);
                n_2 queryParams = new n_2(queryParamsBuilder);

                // Query the product details from Google Play Billing
                billingClient.d(queryParams, new k_2() {
                    @Override
                    public void a(i_2 billingResult, List<h1.j_2> productDetailsList) {
                        try {
                            // Check if the query was successful and valid product details were returned
                            if (billingResult.a == 0) {

                                for (h1.j_2 productDetails : productDetailsList) {
                                        if (productDetails != null) {


                                            String detailsProductId = productDetails.c;

                                            h_2.b_2 productDetailsParamsList = null;

                                            // Set product details
                                            if (skuType != null && skuType.trim().equals("lifetime")) {
                                                h_2.b_2.a_2 paramsBuilder = new h_2.b_2.a_2();
                                                paramsBuilder.b(productDetails);
                                                productDetailsParamsList = paramsBuilder.a();
                                            } else {
                                                // Subscriptions pass the a field of the first entry
                                                // in h as the offer token, or "" when h is null; an
                                                // empty h list throws, and the catch below absorbs
                                                // it.
                                                String selectedOfferToken = "";

                                                if (productDetails.h != null) {
                                                    selectedOfferToken = productDetails.h.get(0).a;
                                                }

                                                h_2.b_2.a_2 paramsBuilder = new h_2.b_2.a_2();
                                                paramsBuilder.b(productDetails);
                                                paramsBuilder.b = selectedOfferToken;
                                                productDetailsParamsList = paramsBuilder.a();
                                            }

                                            w4.c_2 productDetailsParamsListCollection =
                                                    w4.c_2.n(productDetailsParamsList);
                                            // Parameters are built for every returned product, but
                                            // the flow launches only for an exact id match.
                                            if (productId.equals(detailsProductId)) {


                                                h_2.a_2 flowParamsBuilder = new h_2.a_2();
                                                // Copied into a new ArrayList before it is stored on
                                                // the builder.
                                                flowParamsBuilder.a = new ArrayList<>(productDetailsParamsListCollection);
                                                h_2 billingFlowParams = flowParamsBuilder.a();

                                                // Launches on the activity field, not the Context
                                                // passed to the setup call.
                                                billingClient.c(activity, billingFlowParams);
                                            }
                                        }
                                }


                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Check if there are any active subscriptions and query purchase details
 public void queryExistingPurchases(Context context, String type, h1.e_2 billingClient) {
        try {
            o_2 queryPurchasesParams = null;
            l_2 purchaseResponseListener = null;
            if (type != null && type.trim().equals("lifetime")) {

                o_2.a_2 queryBuilder = new o_2.a_2();
                queryBuilder.a = "inapp";
                queryPurchasesParams = queryBuilder.a();

                purchaseResponseListener = new l_2() {
                    @Override
                    public void a(i_2 billingResult, List<Purchase> purchases) {

                        try {

                                // A null list throws here and is caught, leaving flags unchanged.
                                if (purchases.isEmpty() && billingResult.a != -1) {

                                    prefs.edit().putBoolean("purchased", false).apply();
                                }
                                // Matching uses contains on the first product id, as in the update
                                // listener; non-matching in-app purchases are ignored.
                                for (Purchase purchase : purchases) {
                                    if (purchase.b().get(0).contains(context.getString(R.string.premium_sku))) {

                                        handlePurchase(purchase, "premiumIAP");
                                    }
                                }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

            } else {


                if (type != null && type.trim().equals("6month")) {

                    o_2.a_2 queryBuilder = new o_2.a_2();
                    queryBuilder.a = "subs";
                    queryPurchasesParams = queryBuilder.a();

                    purchaseResponseListener = new l_2() {
                        @Override
                        public void a(i_2 billingResult, List<Purchase> purchases) {

                            try {

                                if (purchases.isEmpty() && billingResult.a != -1) {
                                    prefs.edit().putBoolean("sixMonthSubscribed", false).apply();

                                }

                                // Each purchase that does not match clears sixMonthSubscribed, so
                                // a non-matching purchase later in the list clears the flag again
                                // after a match.
                                for (Purchase purchase : purchases) {
                                    if (purchase.b().get(0).contains(context.getString(R.string.premium_sub_sixmonth))) {

                                        handlePurchase(purchase, "sixmonth");
                                    } else {
                                        Log.d("nomoresubscirption", "sixmonth");
                                        prefs.edit().putBoolean("sixMonthSubscribed", false).apply();
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };


                } else {

                    o_2.a_2 queryBuilder = new o_2.a_2();
                    queryBuilder.a = "subs";
                    queryPurchasesParams = queryBuilder.a();

                    purchaseResponseListener = new l_2() {
                        @Override
                        public void a(i_2 billingResult, List<Purchase> purchases) {

                            try {

                                // Only monthlySubscribed is cleared on an empty list; the
                                // six-month flag is untouched by this branch.
                                if (purchases.isEmpty() && billingResult.a != -1) {
                                    prefs.edit().putBoolean("monthlySubscribed", false).apply();
                                }

                                // As in the six-month branch, each non-matching subscription
                                // clears monthlySubscribed, and list order decides the final
                                // value.
                                for (Purchase purchase : purchases) {
                                    if (purchase.b().get(0).contains(context.getString(R.string.premium_sub_monthly))) {

                                        handlePurchase(purchase, "monthly");
                                    } else {
                                        Log.d("nomoresubscirption", "sixmonth");
                                        prefs.edit().putBoolean("monthlySubscribed", false).apply();
                                    }

                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                    };


                }
            }
                // The query runs asynchronously, so the flags change only when the chosen listener
                // fires; a null client throws here and is caught below.
                billingClient.e(queryPurchasesParams, purchaseResponseListener);


        }
        catch (Exception e){
            e.printStackTrace();

    }


   }

}
