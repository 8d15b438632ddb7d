// Stand-in for the default command handler of play-services-measurement's interpreter.
package m3;

public class e0_2 extends u_2 {
  public e0_2() {
    super();
  }
}
