/*
 * Checks that a DataStore's supplier returns the inter-process coordinator built for its file. Two
 * stores whose paths resolve to the same canonical file are rejected, while a different file in
 * the same directory is accepted.
 */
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
        InterProcessCoordinator coordinator = new InterProcessCoordinator() {};
        DataStore first = new DataStore(new FileStorage(file -> coordinator, () -> new File(dir, "prefs.pb")));
        assertSame(coordinator, new DataStoreSupplier(first, 1).invoke());
        // The connection records the canonical file, which is what makes ./prefs.pb collide below.
        assertEquals(new File(dir, "prefs.pb").getCanonicalFile(), ((FileStorageConnection) first.connection.getValue()).file);

        DataStore sameFile = new DataStore(new FileStorage(file -> coordinator, () -> new File(dir, "./prefs.pb")));
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> new DataStoreSupplier(sameFile, 1).invoke());
        // The message names the canonical path, so both spellings count as one file.
        assertTrue(e.getMessage(), e.getMessage().contains("same file: " + new File(dir, "prefs.pb").getCanonicalPath() + ". "));
        DataStore otherFile = new DataStore(new FileStorage(file -> coordinator, () -> new File(dir, "other.pb")));
        assertSame(coordinator, new DataStoreSupplier(otherFile, 1).invoke());
    }
}
