// Stand-in for the evaluation scope of play-services-measurement's command interpreter.
package e1;

public class q_2 {
}
