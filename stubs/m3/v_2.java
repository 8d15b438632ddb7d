// Stand-in for one command handler of play-services-measurement's interpreter.
package m3;

public class v_2 extends u_2 {
  public v_2() {
    super(3, 4);
  }
}
