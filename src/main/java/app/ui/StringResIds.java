/*
 * Holds two string resource ids, fixed in the static block, so they are read from this class at
 * run time.
 */
package app.ui;

public abstract class StringResIds {
    public static final int titleRes;
    public static final int messageRes;

    static {
        titleRes = 2131099797;
        messageRes = 2131099995;
    }
}
