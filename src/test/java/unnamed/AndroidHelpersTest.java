/*
 * Robolectric tests for small Android helpers: a colour state list cache that must notice theme
 * and configuration changes, root window inset wrappers, a delayed retry post on a handler, emoji
 * metadata written into EditorInfo extras, span-aware deletion, a numbering thread factory that
 * sets priority, and a byte array media data source. Each test builds its objects from the shared
 * application context. The emoji test sets the static EmojiSupport.instance, changes its state and
 * buffer between constructions, and sets it back to null before the deletion checks.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.WindowInsets;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AndroidHelpersTest {
    /**
     * The Robolectric application; the colour test changes its theme and font scale, so later
     * loads in that test see a changed context.
     */
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void colorStateListCacheHitStaleEntryAndThemeHash() {
        int id = android.R.color.primary_text_dark;
        ColorStateList first = ColorStateListLoader.loadColorStateList(context, id);
        // A second load with the same id and unchanged theme must return the cached instance, not
        // load a new list.
        assertSame(first, ColorStateListLoader.loadColorStateList(context, id));
        // Applying a style changes the theme, so the cached entry no longer matches and a fresh
        // list is loaded.
        context.getTheme().applyStyle(android.R.style.Theme_Material, true);
        ColorStateList themed = ColorStateListLoader.loadColorStateList(context, id);
        assertNotSame(first, themed);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        // Doubling the font scale changes the resource configuration; the entry cached under the
        // new theme must then count as stale too.
        config.fontScale = 2f;
        res.updateConfiguration(config, res.getDisplayMetrics());
        assertNotSame(themed, ColorStateListLoader.loadColorStateList(context, id));
        assertEquals(Color.BLACK, ColorStateListLoader.loadColorStateList(context, android.R.color.black).getDefaultColor());
    }

    @Test
    public void windowInsets() {
        // A view that was never attached has no root insets, so the helper returns null.
        assertNull(WindowInsetsHelper.getRootWindowInsetsCompat(new View(context)));
        View decor = Robolectric.setupActivity(Activity.class).getWindow().getDecorView();
        InsetsWrapper root = WindowInsetsHelper.getRootWindowInsetsCompat(decor);
        // The wrapper's impl holds the wrapper itself as its root insets, and the root view bounds
        // take the decor view's width.
        assertSame(root, root.impl.rootInsets);
        assertEquals(decor.getWidth(), root.impl.rootViewBounds.width());

        // Wrapped with no view and only stable insets of 1, 2, 3 and 4 set.
        InsetsImpl impl = InsetsWrapper.wrap(null, new WindowInsets.Builder().setStableInsets(Insets.of(1, 2, 3, 4)).build()).impl;
        EdgeInsets stable = impl.getStableInsets();
        // The stable insets are converted once and cached, so a second get returns the same
        // object.
        assertSame(stable, impl.getStableInsets());
        EdgeInsets none = EdgeInsets.of(0, 0, 0, 0);
        impl.setStableInsets(none);
        assertSame(none, impl.getStableInsets());
        assertFalse(impl.isConsumed());
        // Each consume call returns a new wrapper; only after both system window and stable insets
        // are consumed does isConsumed report true.
        assertTrue(impl.consumeSystemWindowInsets().impl.consumeStableInsets().impl.isConsumed());
    }

    @Test
    public void apiHelperRetryToken() {
        Handler handler = ApiHelper.createAsyncHandler(Looper.getMainLooper());
        int[] runs = {0};
        // Removing by the "retry_token" object cancels this post, which shows postDelayedRetry
        // tags its message with that token; only the second post runs, so runs ends at 0 + 10 =
        // 10.
        ApiHelper.postDelayedRetry(handler, () -> runs[0]++, 100);
        handler.removeCallbacksAndMessages("retry_token");
        ApiHelper.postDelayedRetry(handler, () -> runs[0] += 10, 100);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(10, runs[0]);
    }

    @Test
    public void emojiMetadataVersionAndDelete() {
        EditableTextView view = new EditableTextView(context);
        EditorInfo info = new EditorInfo();
        InputConnection target = view.onCreateInputConnection(new EditorInfo());
        // A flatbuffer: root offset, vtable (size 6, table size 8, field 0 at 4), table with version 7.
        ByteBuffer bytes = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN).putInt(0, 12)
                .putShort(4, (short) 6).putShort(6, (short) 8).putShort(8, (short) 4).putInt(12, 8).putInt(16, 7);
        // A fresh singleton whose metadata repository reads the hand-built flatbuffer below.
        EmojiSupport.instance = new EmojiSupport();
        EmojiSupport.instance.metadataHelper.repository.metadataList = new MetadataList(bytes);
        new EmojiInputConnection(view, target, info);
        // With the default state the constructor leaves extras untouched.
        assertNull(info.extras);
        // State 1 makes the next constructor write the metadata version from the buffer, which is
        // 7.
        EmojiSupport.instance.state = 1;
        EmojiInputConnection connection = new EmojiInputConnection(view, target, info);
        assertEquals(7, info.extras.getInt("android.support.text.emoji.emojiCompat_metadataVersion"));
        // A 4-byte vtable holds only its header, so field 0 is absent and the version is read as 0
        // rather than 7; the -1 default shows the key is still written.
        bytes.putShort(4, (short) 4);
        new EmojiInputConnection(view, target, info);
        assertEquals(0, info.extras.getInt("android.support.text.emoji.emojiCompat_metadataVersion", -1));
        EmojiSupport.instance = null;

        // "x", a surrogate pair taking two chars, then "y"; the image span covers chars 1 to 3 and
        // the cursor sits after the pair.
        view.setText("x\uD83D\uDE00y");
        view.getText().setSpan(new ImageSpan(new ColorDrawable()), 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setSelection(3);
        // Deleting one char before the cursor removes the whole spanned pair, not half of it,
        // leaving "xy".
        assertTrue(connection.deleteSurroundingText(1, 0));
        assertEquals("xy", view.getText().toString());
        // The cursor now follows "x", so deleting one code point leaves "y".
        assertTrue(connection.deleteSurroundingTextInCodePoints(1, 0));
        assertEquals("y", view.getText().toString());
    }

    @Test
    public void threadNamesAndPriority() throws Exception {
        NamedThreadFactory factory = new NamedThreadFactory("scan", 10, null);
        int[] priority = {0};
        // The runnable records the priority it sees from inside the new thread.
        Thread thread = factory.newThread(() -> priority[0] = Process.getThreadPriority(Process.myTid()));
        // Names are the prefix plus " Thread #" and a per-factory count starting at 0.
        assertEquals("scan Thread #0", thread.getName());
        thread.start();
        thread.join();
        assertEquals(10, priority[0]);
        assertEquals("scan Thread #1", factory.newThread(() -> { }).getName());
    }

    @Test
    public void mediaSourceReadAtBounds() {
        ByteArrayMediaDataSource source = new ByteArrayMediaDataSource(new byte[]{1, 2, 3, 4});
        byte[] buffer = new byte[4];
        assertEquals(2, source.readAt(1, buffer, 0, 2));
        // Asking for 5 bytes from position 3 of 4 is clamped to the 1 byte left, written at
        // buffer[2]; buffer[3] keeps its 0.
        assertEquals(1, source.readAt(3, buffer, 2, 5));
        assertArrayEquals(new byte[]{2, 3, 4, 0}, buffer);
        // A read starting at the end of the data returns -1.
        assertEquals(-1, source.readAt(4, buffer, 0, 1));
    }
}
