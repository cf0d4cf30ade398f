/*
 * Holds two view ids taken from the app's generated R class instead of literal numbers. They are
 * assigned in the static block, so they are read at run time.
 */
package app.ui;

import com.raldelix.djanguipay.R;

public abstract class IdResIds {
    public static final int buttonIdRes;
    public static final int labelIdRes;

    static {
        buttonIdRes = R.id.cancel;
        labelIdRes = R.id.operator_name;
    }
}
