package unnamed;

import android.content.Context;

/** The context the update component is built on. */
public final class UpdateContextModule {
    public final Context context;

    public UpdateContextModule(Context context) {
        this.context = context;
    }
}
