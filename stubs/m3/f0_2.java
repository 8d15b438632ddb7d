// Stand-in for one command handler of play-services-measurement's interpreter.
package m3;

public class f0_2 extends u_2 {
  public f0_2() {
    super(13, 14);
  }
}
