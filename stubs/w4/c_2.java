// Stand-in for Guava's ImmutableList (com.google.common.collect.ImmutableList), as shaded into Play
// Billing under a minified name: only of(element), written n.
package w4;

import java.util.AbstractList;

public class c_2<E> extends AbstractList<E> {
    final E element;

    c_2(E element) {
        this.element = element;
    }

    public static <E> c_2<E> n(E element) {
        // Accepts null, unlike Guava, whose of throws NullPointerException.
        return new c_2<>(element);
    }

    @Override
    public E get(int index) {
        if (index != 0) throw new IndexOutOfBoundsException();
        return element;
    }

    @Override
    public int size() {
        return 1;
    }
}
