package app.output;

public abstract class OutputSwitch {

    /**
     * Whether PeriodicNoticeTracker may print its notice; it always may.
     */
    public static boolean isEnabled() {
        return true;
    }
}
