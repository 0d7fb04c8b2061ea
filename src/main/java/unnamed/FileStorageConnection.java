package unnamed;

import java.io.File;

/** A DataStore's open file (androidx FileStorageConnection): the file, its coordinator and its close action. */
public final class FileStorageConnection {
    public final File file;
    public final InterProcessCoordinator coordinator;
    public final ActiveFileRelease onClose;

    public FileStorageConnection(File file, InterProcessCoordinator coordinator, ActiveFileRelease onClose) {
        this.file = file;
        this.coordinator = coordinator;
        this.onClose = onClose;
    }
}
