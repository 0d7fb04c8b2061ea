package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

/** A DataStore (androidx DataStoreImpl): its storage and the connection it opens once. */
public final class DataStore {
    public final FileStorage storage;
    public final Lazy connection;

    public DataStore(FileStorage storage) {
        this.storage = storage;
        this.connection = LazyKt.lazy(new DataStoreSupplier(this, 0));
    }
}
