// Stand-in for one command handler of play-services-measurement's interpreter.
package m3;

public class c0_2 extends u_2 {
  public c0_2() {
    super(9, 10);
  }
}
