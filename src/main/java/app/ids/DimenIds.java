/*
 * Holds two dimension resource ids, assigned in the static block. For that reason they are read at
 * run time rather than inlined into callers, and they cannot serve as switch case labels.
 */
package app.ids;

public abstract class DimenIds {
    public static final int marginSmall;
    public static final int marginLarge;

    static {
        marginSmall = 2131165981;
        marginLarge = 2131165982;
    }
}
