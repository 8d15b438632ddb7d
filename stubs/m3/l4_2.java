// Stand-in for the scope check play-services-measurement runs before evaluating a command.
package m3;

import e1.q_2;

public class l4_2 {
  public static q_2 c(q_2 scope) {
    return scope;
  }
}
