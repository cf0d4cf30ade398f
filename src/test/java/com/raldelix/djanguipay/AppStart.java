package com.raldelix.djanguipay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.AppState;

/**
 * The host's part of the README's start command (mvn test -Dtest=AppStart): launches the manifest's launcher
 * activity, lets its start-up run, follows each activity started in turn and prints each screen's class and texts.
 * -Dedition=owner|server|agent sets the edition constants of AppState as that build would have them; -Dactivity=.X
 * starts the manifest's activity X instead of the launcher (am start -n); -Dtile=N taps tile N of the first screen
 * with a tile grid (R.id.gridview) that starts no other.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        String edition = System.getProperty("edition", "");
        AppState.isOwnerEdition |= edition.equals("owner");
        AppState.isServer |= edition.equals("server");
        AppState.isAutoLogin &= !edition.equals("agent");
        String tile = System.getProperty("tile");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        if (System.getProperty("activity") != null) {
            intent = new Intent().setClassName(launcher.activityInfo.packageName,
                    launcher.activityInfo.packageName + System.getProperty("activity"));
        }
        for (int screen = 0; screen < 10 && intent != null; screen++) {
            if (intent.getComponent() == null) {
                System.out.println("== " + intent.getAction() + " (answered by the system, not by the app)");
                return;
            }
            Class<? extends Activity> type;
            try {
                type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("== " + intent.getComponent().getClassName() + " (not built yet)");
                return;
            }
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            Thread.sleep(1500);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + type.getName());
            printTexts(activity.getWindow().getDecorView());
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            View grid = activity.findViewById(R.id.gridview);
            if (intent == null && tile != null && grid instanceof AdapterView) {
                System.out.println("-> tile " + tile);
                ((AdapterView<?>) grid).performItemClick(null, Integer.parseInt(tile), 0);
                intent = shadowOf(activity).getNextStartedActivity();
                tile = null;
            }
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
