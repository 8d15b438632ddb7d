package offer;

import callback.OneTimeOfferCallback;
import launcher.OneTimeOfferLauncher;

/**
 * Hands the one-time offer screen what MainActivity sets just before starting it: the launcher
 * its buy button calls, the app's package name and the callback it reports to.
 */
public final class PremiumOfferHolder {
  /**
   * Plain static fields, null until set; each offer screen start reads whatever was set last.
   */
  public static OneTimeOfferLauncher launcher;
  public static String packageName;
  public static OneTimeOfferCallback callback;

  private PremiumOfferHolder() {
  }
}
