// Stand-in for a value type of play-services-measurement, held by ab.d_2.
package r3;

public class c7_2 {
}
