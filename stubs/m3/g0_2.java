// Stand-in for a command of play-services-measurement's interpreter, identified by its number m.
package m3;

public class g0_2 {
  public final int m;

  public g0_2(int m) {
    this.m = m;
  }
}
