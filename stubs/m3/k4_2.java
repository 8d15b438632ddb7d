// Stand-in for play-services-measurement's Gservices ContentObserver: a change marks the cache stale.
package m3;

import android.database.ContentObserver;

public class k4_2 extends ContentObserver {
  public k4_2() {
    super(null);
  }

  @Override
  public void onChange(boolean selfChange) {
    m4_2.d.set(true);
  }
}
