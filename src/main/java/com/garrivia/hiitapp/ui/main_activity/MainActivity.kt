/*
 * Runs the app's home screen: onCreate may send the user to a one-time premium offer screen,
 * schedules two repeating daily reminder broadcasts, sets up two pack lists and asks the presenter
 * to load packs. The presenter answers through showPacks, which fills both lists from one shared
 * list of packs. Settings and purchase state live in the private "prefs.xml" preferences file. The
 * offer is controlled by the companion flag oneTimeOfferPending, which is shared across instances.
 * onDestroy unhooks the activity from the presenter so the presenter no longer holds a destroyed
 * screen.
 */
package com.garrivia.hiitapp.ui.main_activity

import aerobics.workout.home.R
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import callback.OneTimeOfferCallback
import com.aravind.onetimepurchase.PremiumOneTime
import com.google.firebase.analytics.FirebaseAnalytics
import com.garrivia.domain.Pack
import com.garrivia.hiitapp.ui.onboarding_activity.oneTime.sendNotification as showNotification
import data.PackRepositoryFactory
import kotlinx.android.synthetic.main.activity_main_root.*
import launcher.OneTimeOfferLauncher
import listener.MoreAppsClickListener
import offer.PrefsHelper
import offer.PremiumOfferHolder
import pack.adapter.PackAdapter
import pack.adapter.PacksPresenter
import repository.PackRepository
import source.PackSource
import java.util.Calendar

class MainActivity : AppCompatActivity(), PacksPresenter.PacksView {
    /**
     * Built when the activity object is constructed, before onCreate, with this activity passed in
     * both of its first two arguments and packs read through a PackSource layered over
     * PackRepository and PackRepositoryFactory.
     */
    private val presenter: PacksPresenter = PacksPresenter(
        this,
        this,
        PackSource(PackRepository(PackRepositoryFactory()))
    )
    /**
     * Holds the last list handed to showPacks and stays null until the presenter delivers one.
     */
    var packs: List<Pack>? = null

    companion object {
        /**
         * Lives in the companion, so every MainActivity instance shares it for the life of the
         * process, and it starts as true at each process start; onCreate sets it back to true on a
         * launch from the offer notification and to false once "introductoryshow" is stored as
         * true.
         */
        var oneTimeOfferPending = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_root)

        // Every preference read and write in this activity uses this private file; later code
        // fetches it again by name, which reads the same file as prefs.
        val prefs = getSharedPreferences("prefs.xml", Context.MODE_PRIVATE)
        PrefsHelper.setDefault(prefs, "premiumFromSettings", false)

        // The labelled run block lets a failed offer launch return@oneTimeOffer, which skips the
        // analytics event while the rest of onCreate still runs.
        run oneTimeOffer@{
            try {
                if (intent.getBooleanExtra("fromOneTimeNotifiacation", false)) {
                    oneTimeOfferPending = true
                }
                // The user counts as paid if any one of the three purchase flags is true, and paid
                // users never reach the offer launch below.
                val isPaid =
                    prefs.getBoolean("purchased", false) || prefs.getBoolean(
                        "monthlySubscribed",
                        false
                    ) || prefs.getBoolean("sixMonthSubscribed", false)
                val showOneTime = oneTimeOfferPending
                if (showOneTime) {
                    try {
                        // If the connectivity lookup throws, the device is treated as connected so
                        // the offer path is still attempted.
                        var nwConnected: Boolean = try {
                            val connectivityManager =
                                this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                            var netInfo = connectivityManager.activeNetworkInfo
                            netInfo != null && netInfo.isConnected
                        } catch (
                            e: Exception
                        ) {
                            e.printStackTrace()
                            true
                        }

                        if (nwConnected) {
                            if (getSharedPreferences("prefs.xml", Context.MODE_PRIVATE).getBoolean(
                                    "showindtroductory",
                                    false
                                )
                            ) {
                                if (!isPaid) {
                                    // The counter rises before the check below: a stored 0 becomes
                                    // 1 and passes "< 3", 1 becomes 2 and passes, and 2 becomes 3
                                    // and fails, so only the first two qualifying opens show the
                                    // offer; nothing else in this activity changes the counter.
                                    getSharedPreferences("prefs.xml", Context.MODE_PRIVATE).edit().putInt(
                                        "appOpenedtime",
                                        getSharedPreferences(
                                            "prefs.xml",
                                            Context.MODE_PRIVATE
                                        ).getInt("appOpenedtime", 0) + 1
                                    ).apply()

                                    val launcher = OneTimeOfferLauncher(this@MainActivity)
                                    val callback = OneTimeOfferCallback(this@MainActivity)
                                    try {
                                        if (getSharedPreferences("prefs.xml", Context.MODE_PRIVATE).getInt(
                                                "appOpenedtime",
                                                0
                                            ) < 3
                                        ) {
                                            try {
                                                val pkg = this@MainActivity.packageName
                                                // The launcher, package name and callback go into
                                                // PremiumOfferHolder's shared fields just before
                                                // PremiumOneTime starts, instead of travelling in
                                                // the intent.
                                                PremiumOfferHolder.launcher = launcher
                                                PremiumOfferHolder.packageName = pkg
                                                PremiumOfferHolder.callback = callback
                                                val intent =
                                                    Intent(
                                                        this@MainActivity,
                                                        PremiumOneTime::class.java
                                                    )
                                                intent.putExtra(
                                                    "packageId",
                                                    "keto.weightloss.diet.plan"
                                                )
                                                // The local val intent shadows the activity's intent
                                                // property, so getIntent() is needed here to read
                                                // the launching intent; its notification flag is
                                                // forwarded to the offer screen.
                                                if (getIntent().getBooleanExtra(
                                                        "fromOneTimeNotifiacation",
                                                        false
                                                    )
                                                ) {
                                                    intent.putExtra(
                                                        "fromOneTimeNotifiacation",
                                                        true
                                                    )
                                                }
                                                this@MainActivity.startActivity(intent)

                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                                return@oneTimeOffer
                                            }
                                            try {
                                                // The event is logged only after a successful
                                                // launch, with the stored "languageset" value, or
                                                // "en" when none is stored.
                                                val params = Bundle()
                                                params.putString(
                                                    "language",
                                                    getSharedPreferences(
                                                        "prefs.xml",
                                                        Context.MODE_PRIVATE
                                                    ).getString("languageset", "en")
                                                )
                                                FirebaseAnalytics.getInstance(this@MainActivity)
                                                    .logEvent("oneTimeNotificationOpened", params)
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }

                                    } catch (e: Exception) {
                                        e.printStackTrace()

                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()

            }
        }

        try {
            // This check runs after the offer block, so a stored "introductoryshow" only
            // suppresses the offer on later onCreate calls in this process, and a notification
            // launch sets the flag back to true.
            if (getSharedPreferences("prefs.xml", Context.MODE_PRIVATE).getBoolean("introductoryshow", false)) {
                oneTimeOfferPending = false
            }
        } catch (e: Exception) {

            e.printStackTrace()

        }

        settingImageView.setOnClickListener(MoreAppsClickListener(this))


        // Scheduling runs only while "setNotification" reads true, and a missing key counts as
        // true.
        if (prefs.getBoolean("setNotification", true)) {
            PrefsHelper.setDefault(prefs, "setNotification", false)
            try {
                // Daily reminders at 7:00 and 18:00
                val calendar = java.util.Calendar.getInstance()
                // Sets today's date at 07:00:00 and keeps the current milliseconds; the first
                // trigger adds 1000 * 10 = 10,000 ms, so it falls ten seconds after seven. If that
                // moment has already passed, AlarmManager fires at once and then repeats daily.
                calendar.set(java.util.Calendar.HOUR_OF_DAY, 7)
                calendar.set(java.util.Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)

                // showNotification is the import alias of sendNotification and is used here as the
                // broadcast receiver class. FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach
                // the app even while it is in the stopped state.
                val intent1 = Intent(this.applicationContext, showNotification::class.java)
                intent1.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
                // The request codes 100 and 102 keep the two PendingIntents separate, because the
                // two intents are otherwise equal and sharing a code would return the same
                // PendingIntent.
                val broadcast = PendingIntent.getBroadcast(
                    this.applicationContext,
                    100,
                    intent1,
                    PendingIntent.FLAG_IMMUTABLE
                )

                val alarmManager = this.getSystemService(ALARM_SERVICE) as AlarmManager
                // RTC_WAKEUP uses wall-clock time and wakes the device, and INTERVAL_DAY repeats
                // the alarm every 24 hours.
                alarmManager.setRepeating(
                    AlarmManager.RTC_WAKEUP,
                    calendar.timeInMillis + 1000 * 10,
                    AlarmManager.INTERVAL_DAY,
                    broadcast
                )

                val calendar2 = java.util.Calendar.getInstance()
                calendar2.set(java.util.Calendar.HOUR_OF_DAY, 18)
                calendar2.set(java.util.Calendar.MINUTE, 0)
                calendar2.set(Calendar.SECOND, 0)

                val intent2 = Intent(this.applicationContext, showNotification::class.java)
                intent2.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
                val broadcast2 = PendingIntent.getBroadcast(
                    this.applicationContext,
                    102,
                    intent2,
                    PendingIntent.FLAG_IMMUTABLE
                )

                val alarmManager2 = this.getSystemService(ALARM_SERVICE) as AlarmManager
                // The evening alarm fires at 18:00:00 with no ten-second offset.
                alarmManager2.setRepeating(
                    AlarmManager.RTC_WAKEUP,
                    calendar2.timeInMillis,
                    AlarmManager.INTERVAL_DAY,
                    broadcast2
                )

            } catch (e: Exception) {
                // A failure anywhere in scheduling is only logged under "calendartime", and the
                // layout and loading steps below still run.
                Log.d("calendartime", " error ${e.message}")
            }
        }


        // The hero row scrolls horizontally, and the main list is a two-column grid.
        heroPackRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        packsRecyclerView.layoutManager = GridLayoutManager(this, 2)

        presenter.loadPacks()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the presenter's reference to this activity.
        presenter.view = null
    }

    override fun showPacks(packs: List<Pack>) {
        this.packs = packs
        Log.d("thepackis",packs.toString())
        // Both adapters share the same list and differ only in the boolean flag: true for the hero
        // row, false for the grid. Each call replaces both adapters.
        heroPackRecyclerView.adapter = PackAdapter(this, packs, true)
        packsRecyclerView.adapter = PackAdapter(this, packs, false)
    }
}
