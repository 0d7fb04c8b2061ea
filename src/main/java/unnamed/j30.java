package unnamed;

import java.util.HashSet;
import java.util.Set;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A DataStore's file storage (androidx FileStorage): a gives the coordinator of a file, b gives the
 * file. c holds the canonical paths of the open stores of the process, guarded by d.
 */
public final class j30 {
    public static final Set c = new HashSet();
    public static final Object d = new Object();
    public final Function1 a;
    public final Function0 b;

    public j30(Function1 a, Function0 b) {
        this.a = a;
        this.b = b;
    }
}
