// Stand-in for a command value of play-services-measurement's interpreter: the command number as
// a string (m) and its arguments (n).
package m3;

import java.util.ArrayList;

public class p_2 implements o_2 {
  public final String m;
  public final ArrayList n;

  public p_2(String m, ArrayList n) {
    this.m = m;
    this.n = n;
  }
}
