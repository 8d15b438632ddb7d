/*
 * Shows the privacy policy or the terms of use in a full-screen WebView, depending on which intent
 * extra is present. Each load first checks connectivity and falls back to a retry dialog, the same
 * helpers the onboarding screen uses.
 */
package com.garrivia.hiitapp.ui.onboarding_activity;

import aerobics.workout.home.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

public class PrivacyAndTerms extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Returns true when the lookup throws, so an error lets the load go ahead.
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
     * onCreate calls this once for each requested page.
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
     * Retry opens a fresh dialog each time the network is still down. Cancel casts the context to
     * Activity and finishes it, which closes this screen.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_privacy_and_terms);
        WebView webView = findViewById(R.id.privacyandtermsWebview);
        Intent i = getIntent();
        webView.getSettings().setJavaScriptEnabled(true);

        // Both URLs carry the app name from the string resource as the appname parameter, appended
        // as is.
        String termsofuse_url = "http://legal.example/wellness/terms.php?appname=" + getResources().getString(com.wang.avi.R.string.app_name);
        String privacy_url = "http://legal.example/wellness/privacy.php?appname=" + getResources().getString(com.wang.avi.R.string.app_name);

        // The extras are checked independently and only for presence. If both are set, both loads
        // run and terms is requested last. If neither is set, nothing loads and the WebView stays
        // blank.
        if (i.getStringExtra("privacy")!=null){
            loadUrlOrShowDialog(webView, privacy_url, this);
        }
        if (i.getStringExtra("termsofuse")!=null){
            loadUrlOrShowDialog(webView, termsofuse_url, this);
        }
    }
}
