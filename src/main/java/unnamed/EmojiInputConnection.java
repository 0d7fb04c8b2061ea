/*
 * Wraps an InputConnection for an EditableTextView so that emoji-aware deletion is tried first.
 * When emoji support is loaded, it also tells the input method the emoji metadata version through
 * EditorInfo extras. The constructor writes those extras once. Both delete methods pass the view's
 * current Editable to the shared helper and fall back to the wrapped connection only when the
 * helper returns false.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import java.nio.ByteBuffer;

public final class EmojiInputConnection extends InputConnectionWrapper {
    public final EditableTextView editable;
    public final InputConnectionHelper emojiHelper;

    public EmojiInputConnection(EditableTextView editText, InputConnection inputConnection, EditorInfo editorInfo) {
        super(inputConnection, false);
        this.editable = editText;
        this.emojiHelper = new InputConnectionHelper(14);
        // Extras are written only when the EmojiSupport instance exists and loadState() returns 1.
        // Otherwise, or when editorInfo is null, EditorInfo is left unchanged.
        if (EmojiSupport.instance != null) {
            EmojiSupport emojiCompat = EmojiSupport.get();
            if (emojiCompat.loadState() == 1) {
                if (editorInfo == null) return;
                // A null extras Bundle is replaced with a new one so the puts below have somewhere
                // to go.
                if (editorInfo.extras == null) {
                    editorInfo.extras = new Bundle();
                }
                EmojiMetadataHelper metadataRepo = emojiCompat.metadataHelper;
                Bundle extras = editorInfo.extras;
                FlatTable metadataTable = (MetadataList) metadataRepo.repository.metadataList;
                // The version field is read from the flatbuffer table; 0 when it is absent.
                int versionOffset = metadataTable.offset(4);
                // The int is read at the field's offset plus the table's position in its
                // ByteBuffer.
                extras.putInt("android.support.text.emoji.emojiCompat_metadataVersion",
                        versionOffset != 0 ? ((ByteBuffer) metadataTable.buffer).getInt(versionOffset + metadataTable.position) : 0);
                editorInfo.extras.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", false);
            }
        }
    }

    @Override
    public final boolean deleteSurroundingText(int i, int i2) {
        Editable editableText = editable.getEditableText();
        // The final false means the lengths count chars. The code-point variant below passes true.
        // super runs only if the helper returns false.
        return InputConnectionHelper.handleDeleteSurroundingText(this, editableText, i, i2, false) || super.deleteSurroundingText(i, i2);
    }

    @Override
    public final boolean deleteSurroundingTextInCodePoints(int i, int i2) {
        Editable editableText = editable.getEditableText();
        return InputConnectionHelper.handleDeleteSurroundingText(this, editableText, i, i2, true) || super.deleteSurroundingTextInCodePoints(i, i2);
    }
}
