/*
 * A parcelable holding a name, a value and an int version. writeToParcel writes them as one object
 * with field ids 1, 2 and 3.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class NamedVersionedValue extends SafeParcelableBase {
    public static final Parcelable.Creator<NamedVersionedValue> CREATOR = new IndexedParcelCreator(14);
    public final String name;
    public final String value;
    public final int version;

    public NamedVersionedValue(String str, String str2, int i) {
        this.name = str;
        this.value = str2;
        this.version = i;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // beginObject returns a position that finishObject needs. All fields must be written
        // between the two calls.
        int i2 = ParcelWriter.beginObject(20293, parcel);
        ParcelWriter.writeString(parcel, 1, this.name);
        ParcelWriter.writeString(parcel, 2, this.value);
        // The int field gets a header for id 3 with a 4-byte payload, followed by the raw int.
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.version);
        ParcelWriter.finishObject(i2, parcel);
    }
}
