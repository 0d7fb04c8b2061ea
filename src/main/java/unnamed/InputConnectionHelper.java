package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.style.ReplacementSpan;
import android.view.inputmethod.InputConnection;

public final class InputConnectionHelper {
    // EmojiInputConnection's selector (14); it calls no instance member.
    public InputConnectionHelper(int kind) {
    }

    /**
     * Deletes before/after characters (or code points) around the cursor, widened to whole
     * emoji spans (ReplacementSpan) the range touches. False, so the caller deletes as usual,
     * when nothing is to be deleted or no span is touched, the lengths are negative, or text is selected.
     */
    public static boolean handleDeleteSurroundingText(InputConnection connection, Editable text, int before, int after, boolean inCodePoints) {
        int cursor = Selection.getSelectionStart(text);
        if (before < 0 || after < 0 || cursor < 0 || cursor != Selection.getSelectionEnd(text)) {
            return false;
        }
        int start = inCodePoints ? Character.offsetByCodePoints(text, cursor, -Math.min(before, Character.codePointCount(text, 0, cursor))) : Math.max(cursor - before, 0);
        int end = inCodePoints ? Character.offsetByCodePoints(text, cursor, Math.min(after, Character.codePointCount(text, cursor, text.length()))) : Math.min(cursor + after, text.length());
        ReplacementSpan[] spans = text.getSpans(start, end, ReplacementSpan.class);
        if (spans.length == 0 || start == end) {
            return false;
        }
        for (ReplacementSpan span : spans) {
            start = Math.min(start, text.getSpanStart(span));
            end = Math.max(end, text.getSpanEnd(span));
        }
        connection.beginBatchEdit();
        text.delete(start, end);
        connection.endBatchEdit();
        return true;
    }
}
