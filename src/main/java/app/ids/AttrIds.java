/*
 * Holds three attribute resource ids, each fixed once by the static initializer when the class
 * loads. Because they are assigned in the static block rather than in their declarations, they are
 * not compile-time constants: callers read them from this class at run time, and they cannot be
 * used as switch case labels.
 */
package app.ids;

public abstract class AttrIds {
    public static final int shapeRes;
    public static final int textRes;
    public static final int iconRes;

    static {
        shapeRes = 2130968624;
        textRes = 2130969117;
        iconRes = 2130969327;
    }
}
