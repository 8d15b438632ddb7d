/*
 * Posts a one-time discount notification when its broadcast arrives, but only on the second or
 * later delivery, and only while the offer is unviewed and the app-open count is below 2. It reads
 * the stored intro and month prices, turns their ratio into a discount percentage, writes that
 * into the discount string, and shows a high-priority notification that opens MainActivity with a
 * marker extra. After posting it logs an analytics event tagged with the saved language. Failures
 * while building or posting are caught and printed, so they only skip the notification.
 */
package com.garrivia.hiitapp.ui.onboarding_activity.oneTime;

import aerobics.workout.home.R;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garrivia.hiitapp.ui.main_activity.MainActivity;

import offer.PrefsHelper;

import java.util.Locale;

public class sendNotification extends BroadcastReceiver {


    /**
     * Assigned anew on each onReceive; nothing else in this class reads it.
     */
    public SharedPreferences prefs;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Reads "prefs.xml", where MainActivity counts "appOpenedtime" and keeps "languageset".
        prefs = context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE);

        Log.d("calendartime", prefs.getInt("appOpenedtime",0) + " number from the class " + prefs.getBoolean("alarmring",false) +
                " premium discount : " + context.getString(R.string.premium_discount) + " , locale: " + Locale.getDefault().getLanguage())
        ;

        // The first delivery only sets the flag and returns, so the notification can appear at the
        // earliest on the second delivery; nothing here clears the flag again.
        if (prefs.getBoolean("alarmring", false)){

        }else {
            PrefsHelper.putBoolean(prefs, "alarmring", true);

            return;
        }
        // Once the offer is marked viewed nothing is sent; otherwise only users who have opened
        // the app fewer than two times get it.
        if (prefs.getBoolean("onTimeOfferViewed", false)) {

        } else if (prefs.getInt("appOpenedtime", 0) < 2) {
            Log.d("calendartime", "sendOneTimeNotification is inside sendingNotification ");
            {

                try {
                    CharSequence contentTitle = context.getString(R.string.get_it_now);
                    // Prices are stored as strings and must hold whole numbers: a value such as
                    // "9.99" makes Integer.parseInt throw, and the outer catch then skips the
                    // notification. Missing keys fall back to 37 and 100.
                    String monthlyPriceStr = prefs.getString("actualIntroprice", "37");
                    String triMonthlyPriceStr = prefs.getString("actualmonthprice", "100");
                    // These values are used only if a stored string is null; a missing key already
                    // yields the defaults above.
                    double monthlyPrice = 10.00;
                    double triMonthlyPrice = 100.00;

                    if (monthlyPriceStr != null) {
                        monthlyPrice = Integer.parseInt(monthlyPriceStr);
                    }
                    if (triMonthlyPriceStr != null) {
                        triMonthlyPrice = Integer.parseInt(triMonthlyPriceStr);
                    }
                    //logicforthepercentage
                    double finalvalue = monthlyPrice / triMonthlyPrice * 100;

                    int percentage = 10;
                    try {
                        // The discount is the remainder of 100: 37 gives 63, while 37.6 rounds to
                        // 38 and gives 62.
                        percentage = 100 - (int) Math.round(finalvalue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    String toTranslateForPlay = context.getString(R.string.premium_discount);

                    // Every literal "10" in the localized string is replaced by the computed
                    // percentage, so a translation changes only where it contains 10.
                    String toSetText = toTranslateForPlay.replace("10", "" + percentage);

                    toTranslateForPlay = toSetText;

                    CharSequence contentText = toTranslateForPlay;
                    // On Android O and above the notification is posted to this channel, which is
                    // created below.
                    String channelId = "101";
                    Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    Intent newIntent = new Intent(context, MainActivity.class);
                    newIntent.putExtra("fromOneTimeNotifiacation", true);
                    // CLEAR_TOP with SINGLE_TOP lets a MainActivity already on top receive the
                    // intent in onNewIntent instead of being recreated.
                    newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    int request = 100;
                    // With the fixed request code 100, FLAG_UPDATE_CURRENT reuses one
                    // PendingIntent and refreshes its extras; Android 12 and above require a
                    // mutability flag such as FLAG_IMMUTABLE.
                    int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

                    PendingIntent notificationPIntent = PendingIntent.getActivity(context, request, newIntent, flags);
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        int importance = NotificationManager.IMPORTANCE_HIGH;

                        // Creating a channel that already exists is allowed, so doing it on each
                        // delivery is harmless; its importance is fixed at first creation.
                        NotificationChannel notificationChannel = new NotificationChannel(channelId, "Notification", importance);
                        notificationManager.createNotificationChannel(notificationChannel);


                    }

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
                    builder.setSmallIcon(R.mipmap.ic_notification)
                            .setContentTitle(contentTitle)
                            .setContentText(contentText)
                            .setAutoCancel(true)
                            .setSound(alarmSound)
                            .setContentIntent(notificationPIntent)
                            .setWhen(System.currentTimeMillis())
                            .setPriority(Notification.PRIORITY_MAX);

                    Notification notification = builder.build();
                    // A fixed id means a later post replaces this notification rather than adding
                    // a second one.
                    int notificationId = 1;
                    notificationManager.notify(notificationId, notification);


                    //notification log event


                    try {
                        // Kept in its own try so an analytics failure cannot affect the
                        // notification already posted.
                        Bundle params = new Bundle();
                        params.putString("language",
                                context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE)
                                        .getString("languageset", "en"));
                        FirebaseAnalytics.getInstance(context).logEvent("oneTimeNotificationSend",params);
                    }catch (Exception e){
                        e.printStackTrace();
                    }




                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }
}
