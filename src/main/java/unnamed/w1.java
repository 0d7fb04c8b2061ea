package unnamed;

import java.io.File;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Kind 8: a DataStore file's close action, which frees its canonical path for another store. */
public final class w1 implements Function0 {
    public final int kind;
    public final File file;

    public w1(int kind, File file) {
        this.kind = kind;
        this.file = file;
    }

    @Override
    public Object invoke() {
        synchronized (j30.d) {
            j30.c.remove(file.getAbsolutePath());
        }
        return Unit.INSTANCE;
    }
}
