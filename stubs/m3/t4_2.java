// Stand-in for the value supplier interface of play-services-measurement's settings reader, as
// ab.d_2 implements it.
package m3;

public interface t4_2 {
  Object a();
}
