// Stand-in for the object Google's datatransport runtime builds from a context and a configuration.
package p2;

import android.content.Context;

public class g_2 {
  public final Context a;
  public final e_2 b;

  public g_2(Context context, e_2 config) {
    a = context;
    b = config;
  }
}
