/*
 * Singleton holding one PeriodicNoticeTracker. getTracker passes the class to it, and that tracker
 * returns itself, so all callers share one count.
 */
package app.usage;

public class UsageTrackerRegistry {
    private static UsageTrackerRegistry INSTANCE = new UsageTrackerRegistry();
    private UsageTracker tracker;

    private UsageTrackerRegistry() {
        tracker = new PeriodicNoticeTracker();
    }

    public static UsageTracker getTracker(Class clazz) {
        return INSTANCE.tracker.forClass(clazz);
    }
}
