// Stand-in for one command handler of play-services-measurement's interpreter.
package m3;

public class w_2 extends u_2 {
  public w_2() {
    super(5, 6);
  }
}
