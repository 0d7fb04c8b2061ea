/*
 * Writes a NamedVersionedValue into a Parcel, rewinds it and reads it back through CREATOR. It
 * checks every field, that reading consumes exactly the bytes written, and that the second header
 * int gives the body length.
 */
package unnamed;

import static org.junit.Assert.*;

import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NamedVersionedValueTest {
    private static NamedVersionedValue roundTrip(NamedVersionedValue v, Parcel p) {
        v.writeToParcel(p, 0);
        p.setDataPosition(0);
        return NamedVersionedValue.CREATOR.createFromParcel(p);
    }

    @Test
    public void travelsThroughAParcel() {
        Parcel p = Parcel.obtain();
        NamedVersionedValue back = roundTrip(new NamedVersionedValue("feature", "on", 7), p);
        assertEquals("feature", back.name);
        assertEquals("on", back.value);
        assertEquals(7, back.version);
        // Reading stopped exactly at the end, so the reader consumed every byte that was written.
        assertEquals(p.dataSize(), p.dataPosition());
        p.setDataPosition(0);
        assertEquals(0xFFFF0000 | 20293, p.readInt());
        // The second header int is the size that follows the 8 header bytes.
        assertEquals(p.dataSize() - 8, p.readInt());

        // A null string is left out and reads back as null; the fields after it still read.
        back = roundTrip(new NamedVersionedValue(null, "v", -2), Parcel.obtain());
        assertNull(back.name);
        assertEquals("v", back.value);
        assertEquals(-2, back.version);
    }
}
