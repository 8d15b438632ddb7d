// Stand-in for one command handler of play-services-measurement's interpreter.
package m3;

public class t_2 extends u_2 {
  public t_2() {
    super(1, 2);
  }
}
