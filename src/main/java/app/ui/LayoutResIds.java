/*
 * Holds two layout resource ids, assigned once in the static block, so they are not compile-time
 * constants.
 */
package app.ui;

public abstract class LayoutResIds {
    public static final int itemLayoutRes;
    public static final int dialogLayoutRes;

    static {
        itemLayoutRes = 2131558607;
        dialogLayoutRes = 2131558609;
    }
}
