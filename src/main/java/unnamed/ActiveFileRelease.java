package unnamed;

import java.io.File;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A DataStore file's close action, which frees its canonical path for another store. */
public final class ActiveFileRelease implements Function0 {
    public final int kind;
    public final File file;

    public ActiveFileRelease(int kind, File file) {
        this.kind = kind;
        this.file = file;
    }

    @Override
    public Object invoke() {
        synchronized (FileStorage.activePathsLock) {
            FileStorage.activePaths.remove(file.getAbsolutePath());
        }
        return Unit.INSTANCE;
    }
}
