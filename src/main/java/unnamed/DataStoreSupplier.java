package unnamed;

import java.io.File;
import java.util.Set;

public final class DataStoreSupplier implements kotlin.jvm.functions.Function0 {
    public final cu owner;
    public final int type;

    public DataStoreSupplier(cu owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        try {
            int type = this.type;
            cu owner = this.owner;
            switch (type) {
                case 0:
                    j30 storage = owner.Y;
                    // The canonical path makes different spellings of the same file collide in the
                    // active set.
                    File canonicalFile = ((File) storage.b.invoke()).getCanonicalFile();
                    // The set of active paths is only touched while holding j30.d, so two
                    // suppliers cannot both register the same file.
                    synchronized (j30.d) {
                        String absolutePath = canonicalFile.getAbsolutePath();
                        Set set = j30.c;
                        // A second store on a path that is already active throws instead of
                        // sharing the file.
                        if (set.contains(absolutePath)) {
                            throw new IllegalStateException("There are multiple DataStores active for the same file: " + absolutePath + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).");
                        }
                        set.add(absolutePath);
                    }
                    return new m30(canonicalFile, (ae1) storage.a.invoke(canonicalFile), new w1(8, canonicalFile));
                default:
                    // Every type other than 0 returns field b of the m30 held by owner.h0.
                    return ((m30) owner.h0.getValue()).b;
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
