/*
 * Checks immutable list views and a key set over a map. Sublists share one backing list and keep
 * an absolute start offset. The key set answers size, membership and copies, and its iterator
 * refuses removal. A predicate compares a pair's first integer with a fixed one, and
 * SessionMode.getEntries lists the enum values in declaration order.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Iterator;
import kotlin.Pair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {
    @Test
    public void subListBoundsAndNesting() {
        IndexedImmutableList list = new IndexedImmutableList("a", "b", "c", "d", "e");
        BaseImmutableList sub = list.subList(1, 4);
        assertEquals(Arrays.asList("b", "c", "d"), sub);
        // The full range 0..5 returns the list itself rather than a view.
        assertSame(list, list.subList(0, 5));
        BaseImmutableList nested = sub.subList(1, 3);
        assertEquals(Arrays.asList("c", "d"), nested);
        // Views do not stack. sub starts at 1, so sub.subList(1, 3) is rebased onto the original
        // list with arrayStart 1 + 1 = 2.
        assertSame(list, ((ImmutableSubList) nested).backingList);
        assertEquals(2, nested.arrayStart());
        assertThrows(IndexOutOfBoundsException.class, () -> sub.get(3));
        // sub has size 3, so an end of 4 is out of range; the next line checks a start after the
        // end.
        assertThrows(IndexOutOfBoundsException.class, () -> sub.subList(2, 4));
        assertThrows(IndexOutOfBoundsException.class, () -> sub.subList(2, 1));
    }

    @Test
    public void keySetOverItsMapAndPredicates() {
        ImmutableMapKeySet keys = new ImmutableMapKeySet(new BaseImmutableMap("k1", 1, "k2", 2), new IndexedImmutableList("k1", "k2"));
        assertEquals(2, keys.size());
        assertTrue(keys.contains("k2"));
        assertFalse(keys.contains("k3"));
        Object[] copy = new Object[3];
        // copyInto fills from index 0 and returns the count written, which leaves the third slot
        // null.
        assertEquals(2, keys.copyInto(copy));
        assertEquals(Arrays.asList("k1", "k2", null), Arrays.asList(copy));
        Iterator it = keys.iterator();
        it.next();
        assertThrows(UnsupportedOperationException.class, it::remove);

        assertEquals(true, new IntEqualityPredicate(3).invoke(new Pair(3, "x")));
        assertEquals(false, new IntEqualityPredicate(3).invoke(new Pair(4, "x")));
        // A null pair is not treated as a mismatch; invoke throws instead.
        assertThrows(NullPointerException.class, () -> new IntEqualityPredicate(3).invoke(null));
        assertEquals(Arrays.asList(SessionMode.values()), SessionMode.getEntries());
    }
}
