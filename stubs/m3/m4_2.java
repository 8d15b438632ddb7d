// Stand-in for play-services-measurement's Gservices settings cache: the provider Uri, the
// per-type caches, the stale flag the observer sets and the token of the current cache generation.
package m3;

import android.net.Uri;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class m4_2 {
  public static final Uri a = Uri.parse("content://com.google.android.gsf.gservices");
  public static final AtomicBoolean d = new AtomicBoolean();
  public static HashMap<String, String> e;
  public static final HashMap<String, Boolean> f = new HashMap<>();
  public static final HashMap<String, Integer> g = new HashMap<>();
  public static final HashMap<String, Long> h = new HashMap<>();
  public static final HashMap<String, Float> i = new HashMap<>();
  public static Object j;
  public static final String[] k = new String[0];

  // Stores the value only while token is still the current generation.
  public static void a(Object token, String key, String value) {
    synchronized (m4_2.class) {
      if (token == j) {
        e.put(key, value);
      }
    }
  }
}
