// Stand-in for a result type of Google's internals, held by ab.d_2 next to a Throwable.
package za;

public class z_2 {
}
