package unnamed;

import android.content.Context;

/** Asks the update service about this app. */
public final class UpdateManager {
    public final Context context;
    public final UpdateService updateService = new UpdateService();

    public UpdateManager(Context context) {
        this.context = context;
    }
}
