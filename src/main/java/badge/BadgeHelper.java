package badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Sets the count shown on the app's launcher icon, through the badge broadcast that launchers
 * with badge support listen to. Launchers without it ignore the broadcast.
 */
public class BadgeHelper {

    public static void applyCount(Context context, int badgeCount) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent == null) {
            return;
        }
        ComponentName componentName = launchIntent.getComponent();
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", Math.max(badgeCount, 0));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", componentName != null ? componentName.getClassName() : "");
        context.sendBroadcast(intent);
    }

    public static void clear(Context context) {
        applyCount(context, 0);
    }
}
