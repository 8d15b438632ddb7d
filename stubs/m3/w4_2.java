// Stand-in for the context holder of play-services-measurement's settings reader.
package m3;

import android.content.Context;

public class w4_2 {
  public final Context a;

  public w4_2(Context context) {
    a = context;
  }
}
