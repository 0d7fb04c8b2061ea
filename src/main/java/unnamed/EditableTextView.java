/*
 * An EditText subclass that only offers the context-only constructor.
 */
package unnamed;

import android.content.Context;
import android.widget.EditText;

public class EditableTextView extends EditText {
    public EditableTextView(Context context) {
        super(context);
    }
}
