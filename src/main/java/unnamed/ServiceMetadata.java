package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/** What the messaging service's host (Google Play services) reports: its version code, -1 when absent. */
public final class ServiceMetadata {
    final Context context;

    public ServiceMetadata(Context context) {
        this.context = context;
    }

    public int getVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static String getSenderId(AppHandle app) {
        return app.senderId;
    }
}
