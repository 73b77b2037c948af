// Stand-in for the outside library `atirek.pothiwala.utility`, written for this app: form field
// checks.
package atirek.pothiwala.utility.helper;

import android.widget.EditText;

public class ValidationHelper {

    /** True when the field's trimmed text is not empty; otherwise marks the field and returns false. */
    public static boolean isNonEmpty(EditText editText) {
        CharSequence text = editText.getText();
        if (text != null && text.toString().trim().length() > 0) {
            editText.setError(null);
            return true;
        }
        editText.setError("This field is required");
        editText.requestFocus();
        return false;
    }
}
