// Stand-in for one command handler of play-services-measurement's interpreter.
package m3;

public class d0_2 extends u_2 {
  public d0_2() {
    super(11, 12);
  }
}
