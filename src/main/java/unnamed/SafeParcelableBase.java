package unnamed;

import android.os.Parcelable;

/** Base of the objects that write themselves with ParcelWriter. */
public abstract class SafeParcelableBase implements Parcelable {
    @Override
    public final int describeContents() {
        return 0;
    }
}
