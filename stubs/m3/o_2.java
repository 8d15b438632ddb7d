// Stand-in for the value type of play-services-measurement's command interpreter.
package m3;

public interface o_2 {
}
