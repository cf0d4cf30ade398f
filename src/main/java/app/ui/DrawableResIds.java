/*
 * Holds two drawable resource ids, assigned in the static block, so they are not compile-time
 * constants and are read from this class at run time.
 */
package app.ui;

public abstract class DrawableResIds {
    public static final int iconRes;
    public static final int badgeRes;

    static {
        iconRes = 2131230900;
        badgeRes = 2131230901;
    }
}
