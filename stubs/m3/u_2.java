// Stand-in for a command handler of play-services-measurement's interpreter: it lists the commands
// it registers (a) and answers a request with a value naming itself and the command.
package m3;

import e1.q_2;

import java.util.ArrayList;
import java.util.List;

public class u_2 {
  public final List<g0_2> a = new ArrayList<>();

  protected u_2(int... commands) {
    for (int command : commands) {
      a.add(new g0_2(command));
    }
  }

  public o_2 a(String command, q_2 scope, ArrayList args) {
    return new p_2(getClass().getSimpleName() + ":" + command, args);
  }
}
