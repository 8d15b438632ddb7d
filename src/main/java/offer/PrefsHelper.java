package offer;

import android.content.SharedPreferences;

/**
 * Boolean preference writes shared by the pack list, billing and the notification receiver.
 */
public final class PrefsHelper {

  private PrefsHelper() {
  }

  public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
    // apply writes to disk in the background, while reads see the new value at once.
    prefs.edit().putBoolean(key, value).apply();
  }

  /** Writes the value only while the key has none. */
  public static void setDefault(SharedPreferences prefs, String key, boolean value) {
    // The key's presence decides, not its value, so a stored false is kept.
    if (!prefs.contains(key)) {
      putBoolean(prefs, key, value);
    }
  }
}
