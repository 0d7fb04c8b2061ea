package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataStoreSupplierTest {
    @Test
    public void oneDataStorePerFile() throws Exception {
        File dir = Files.createTempDirectory("datastore").toFile();
        ae1 coordinator = new ae1() {};
        cu first = new cu(new j30(file -> coordinator, () -> new File(dir, "prefs.pb")));
        assertSame(coordinator, new DataStoreSupplier(first, 1).invoke());
        assertEquals(new File(dir, "prefs.pb").getCanonicalFile(), ((m30) first.h0.getValue()).a);

        cu sameFile = new cu(new j30(file -> coordinator, () -> new File(dir, "./prefs.pb")));
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> new DataStoreSupplier(sameFile, 1).invoke());
        assertTrue(e.getMessage(), e.getMessage().contains("same file: " + new File(dir, "prefs.pb").getCanonicalPath() + ". "));
        cu otherFile = new cu(new j30(file -> coordinator, () -> new File(dir, "other.pb")));
        assertSame(coordinator, new DataStoreSupplier(otherFile, 1).invoke());
    }
}
