package validation;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** A TextWatcher that re-validates its EditText after each change. */
public abstract class TextWatcherAdapter implements TextWatcher {

    private final EditText editText;

    public TextWatcherAdapter(EditText editText) {
        this.editText = editText;
    }

    public abstract void validate(EditText editText);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        validate(editText);
    }
}
