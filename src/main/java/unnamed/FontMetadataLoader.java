/*
 * Loads the emoji font asynchronously. load fetches the font list from the provider on executor,
 * opens the first font file read-only, maps the whole file into memory and passes the buffer to
 * the callback; any failure on the way goes to onFailed instead.
 */
package unnamed;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.provider.FontRequest;
import android.provider.FontsContract;

import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.Executor;

/** Fetches the emoji font from the font provider on its executor and maps it into memory. */
public final class FontMetadataLoader {
    public final Object lock = new Object();
    public Executor executor;
    final Context context;
    final FontRequest request;

    public FontMetadataLoader(Context context, FontRequest request) {
        this.context = context;
        this.request = request;
    }

    public void load(LoadCallback callback) {
        Executor loadExecutor;
        // executor is read under lock and must be set before load is called, or execute fails on
        // null.
        synchronized (lock) {
            loadExecutor = executor;
        }
        loadExecutor.execute(() -> {
            try {
                FontsContract.FontFamilyResult result = FontsContract.fetchFonts(context, null, request);
                // A non-OK status or an empty font list becomes an exception, so the caller sees
                // it through onFailed.
                if (result.getStatusCode() != FontsContract.FontFamilyResult.STATUS_OK || result.getFonts().length == 0) {
                    throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
                }
                // Only the first font is used. The descriptor and stream close after mapping, and
                // the mapped buffer stays readable after its channel closes.
                try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(result.getFonts()[0].getUri(), "r");
                     FileInputStream in = new FileInputStream(fd.getFileDescriptor())) {
                    FileChannel channel = in.getChannel();
                    callback.onLoaded(channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size()));
                }
            } catch (Throwable t) {
                // Catches any Throwable, including one thrown by onLoaded itself, which then leads
                // to onFailed after onLoaded.
                callback.onFailed(t);
            }
        });
    }
}
