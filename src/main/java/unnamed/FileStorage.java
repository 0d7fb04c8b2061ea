package unnamed;

import java.util.HashSet;
import java.util.Set;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A DataStore's file storage (androidx FileStorage): coordinatorProducer gives the coordinator of a
 * file, produceFile gives the file. activePaths holds the canonical paths of the open stores of the
 * process, guarded by activePathsLock.
 */
public final class FileStorage {
    public static final Set activePaths = new HashSet();
    public static final Object activePathsLock = new Object();
    public final Function1 coordinatorProducer;
    public final Function0 produceFile;

    public FileStorage(Function1 coordinatorProducer, Function0 produceFile) {
        this.coordinatorProducer = coordinatorProducer;
        this.produceFile = produceFile;
    }
}
