// Stand-in for the dependency Provider interface (get()) of Google's datatransport runtime, as
// ab.d_2 implements and calls it.
package aa;

public interface a_2 {
  Object get();
}
