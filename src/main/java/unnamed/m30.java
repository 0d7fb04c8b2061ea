package unnamed;

import java.io.File;

/** A DataStore's open file (androidx FileStorageConnection): the file, its coordinator and its close action. */
public final class m30 {
    public final File a;
    public final ae1 b;
    public final w1 c;

    public m30(File a, ae1 b, w1 c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
