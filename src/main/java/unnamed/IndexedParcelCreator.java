/*
 * Rebuilds a NamedVersionedValue from a parcel of size-prefixed fields: it reads the object's
 * header, then loops over field headers until the object's end, keeping fields 1, 2 and 3 and
 * skipping the rest.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads safe-parcelable objects back (see ParcelWriter); selector 14 is NamedVersionedValue. */
public final class IndexedParcelCreator implements Parcelable.Creator {
    public final int index;

    public IndexedParcelCreator(int index) {
        this.index = index;
    }

    private static int size(Parcel parcel, int header) {
        // The top 16 bits of a header give the payload size, unless they are all ones; then the
        // size is in the following int. Example: header 0x00080002 means field 2 with 8 bytes.
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        int header = parcel.readInt();
        // Computed after size() reads any extra int, so end points just past the payload.
        int end = size(parcel, header) + parcel.dataPosition();
        String name = null;
        String value = null;
        int version = 0;
        while (parcel.dataPosition() < end) {
            header = parcel.readInt();
            int fieldEnd = size(parcel, header) + parcel.dataPosition();
            // The low 16 bits of the header are the field id.
            switch (header & 0xFFFF) {
                case 1:
                    name = parcel.readString();
                    break;
                case 2:
                    value = parcel.readString();
                    break;
                case 3:
                    version = parcel.readInt();
                    break;
                default:
                    break;
            }
            // Jumping to fieldEnd whatever the read consumed keeps the loop aligned, even for
            // skipped or partly read fields.
            parcel.setDataPosition(fieldEnd);
        }
        return new NamedVersionedValue(name, value, version);
    }

    @Override
    public Object[] newArray(int size) {
        return new NamedVersionedValue[size];
    }
}
