package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

/** A DataStore (androidx DataStoreImpl): its storage (Y) and the connection it opens once (h0). */
public final class cu {
    public final j30 Y;
    public final Lazy h0;

    public cu(j30 storage) {
        this.Y = storage;
        this.h0 = LazyKt.lazy(new DataStoreSupplier(this, 0));
    }
}
