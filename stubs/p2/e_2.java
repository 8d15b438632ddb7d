// Stand-in for the configuration object that Google's datatransport runtime hands to a factory.
package p2;

public class e_2 {
}
