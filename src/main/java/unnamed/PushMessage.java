package unnamed;

import android.os.Bundle;
import android.os.Parcel;

/** A received push message (FCM's RemoteMessage): its data bundle. */
public final class PushMessage {
    public final Bundle bundle;

    public PushMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /** The notification part: the gcm.n. / gcm.notification. keys, or null when there are none. */
    public Bundle getNotification() {
        Bundle notification = null;
        for (String key : bundle.keySet()) {
            if (key.startsWith("gcm.n.") || key.startsWith("gcm.notification.")) {
                if (notification == null) notification = new Bundle();
                notification.putString(key, bundle.getString(key));
            }
        }
        return notification;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBundle(bundle);
    }
}
