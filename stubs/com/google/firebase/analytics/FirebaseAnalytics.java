// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): logged events are
// kept in memory, where a test can read them, and sent nowhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    /** Every logged event as (name, params), oldest first. */
    public static final List<Map.Entry<String, Bundle>> events = new ArrayList<>();
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Kept in memory only, unlike Firebase, which sends the event.
        events.add(new AbstractMap.SimpleEntry<>(name, params));
    }
}
