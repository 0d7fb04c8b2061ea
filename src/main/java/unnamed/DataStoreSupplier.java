package unnamed;

import java.io.File;
import java.util.Set;

public final class DataStoreSupplier implements kotlin.jvm.functions.Function0 {
    public final DataStore owner;
    public final int type;

    public DataStoreSupplier(DataStore owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        try {
            int type = this.type;
            DataStore owner = this.owner;
            switch (type) {
                case 0:
                    FileStorage storage = owner.storage;
                    // The canonical path makes different spellings of the same file collide in the
                    // active set.
                    File canonicalFile = ((File) storage.produceFile.invoke()).getCanonicalFile();
                    // The set of active paths is only touched while holding FileStorage.activePathsLock, so two
                    // suppliers cannot both register the same file.
                    synchronized (FileStorage.activePathsLock) {
                        String absolutePath = canonicalFile.getAbsolutePath();
                        Set set = FileStorage.activePaths;
                        // A second store on a path that is already active throws instead of
                        // sharing the file.
                        if (set.contains(absolutePath)) {
                            throw new IllegalStateException("There are multiple DataStores active for the same file: " + absolutePath + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).");
                        }
                        set.add(absolutePath);
                    }
                    return new FileStorageConnection(canonicalFile, (InterProcessCoordinator) storage.coordinatorProducer.invoke(canonicalFile), new ActiveFileRelease(8, canonicalFile));
                default:
                    // Every type other than 0 returns the coordinator of the FileStorageConnection held by owner.connection.
                    return ((FileStorageConnection) owner.connection.getValue()).coordinator;
            }
        } catch (Throwable error) {
            // Checked exceptions such as IOException pass through unchanged and unwrapped.
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions such as IOException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
