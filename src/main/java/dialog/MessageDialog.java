package dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Message dialog with a title, a text and a confirm and an optional cancel button. Setters return
 * the dialog so calls can be chained. The type is 1 for an error, 2 for a success and 3 for a
 * warning.
 */
public class MessageDialog extends AlertDialog {

    public interface ConfirmDialogListener {
        void onClick(MessageDialog dialog);
    }

    private int alertType;
    private String confirmText;
    private String cancelText;
    private boolean showCancel;
    private ConfirmDialogListener confirmListener;
    private ConfirmDialogListener cancelListener;

    public MessageDialog(Context context, int alertType) {
        super(context);
        this.alertType = alertType;
    }

    public MessageDialog setTitleText(String title) {
        super.setTitle((CharSequence) title);
        return this;
    }

    public MessageDialog setTitle(String title) {
        return setTitleText(title);
    }

    public MessageDialog setContentText(String text) {
        super.setMessage((CharSequence) text);
        return this;
    }

    public MessageDialog setMessage(String text) {
        return setContentText(text);
    }

    public MessageDialog setConfirmText(String text) {
        confirmText = text;
        return this;
    }

    public MessageDialog setPositiveButton(String text) {
        return setConfirmText(text);
    }

    public MessageDialog setCancelText(String text) {
        cancelText = text;
        showCancel = text != null;
        return this;
    }

    public MessageDialog setNegativeButton(String text) {
        return setCancelText(text);
    }

    public MessageDialog showCancelButton(boolean show) {
        showCancel = show;
        return this;
    }

    public MessageDialog setConfirmClickListener(ConfirmDialogListener listener) {
        confirmListener = listener;
        return this;
    }

    public MessageDialog setPositiveListener(ConfirmDialogListener listener) {
        return setConfirmClickListener(listener);
    }

    public MessageDialog setConfirmListener(ConfirmDialogListener listener) {
        return setConfirmClickListener(listener);
    }

    public MessageDialog setCancelClickListener(ConfirmDialogListener listener) {
        cancelListener = listener;
        showCancel = true;
        return this;
    }

    public MessageDialog setNegativeListener(ConfirmDialogListener listener) {
        return setCancelClickListener(listener);
    }

    public void changeAlertType(int alertType) {
        this.alertType = alertType;
    }

    public int getAlertType() {
        return alertType;
    }

    @Override
    public void show() {
        setButton(BUTTON_POSITIVE, confirmText != null ? confirmText : getContext().getString(android.R.string.ok),
                (d, which) -> {
                    if (confirmListener != null) confirmListener.onClick(this);
                });
        if (showCancel) {
            setButton(BUTTON_NEGATIVE, cancelText != null ? cancelText : getContext().getString(android.R.string.cancel),
                    (d, which) -> {
                        if (cancelListener != null) cancelListener.onClick(this);
                    });
        }
        super.show();
    }
}
