// Stand-in for one command handler of play-services-measurement's interpreter.
package m3;

public class z_2 extends u_2 {
  public z_2() {
    super(7, 8);
  }
}
