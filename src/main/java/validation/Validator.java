package validation;

import android.widget.EditText;

/**
 * Field checks of the client form: each shows its message on the field and returns whether the
 * field passed.
 */
public final class Validator {

    private Validator() {
    }

    public static boolean validateNotEmpty(EditText editText, String message) {
        if (editText.getText().toString().trim().isEmpty()) {
            editText.setError(message);
            return false;
        }
        editText.setError(null);
        return true;
    }

    /** A phone number: digits, optionally led by "+", at least 8 of them. */
    public static boolean validatePhone(EditText editText, String message) {
        if (!editText.getText().toString().trim().matches("\\+?[0-9]{8,}")) {
            editText.setError(message);
            return false;
        }
        editText.setError(null);
        return true;
    }
}
