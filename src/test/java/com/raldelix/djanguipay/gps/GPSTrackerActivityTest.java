package com.raldelix.djanguipay.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.raldelix.djanguipay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The position itself comes only from Play services' fused location client (no LocationManager path), which
 * Robolectric lacks; the refused permission is the part the screen decides alone.
 */
@RunWith(RobolectricTestRunner.class)
public class GPSTrackerActivityTest {

    @Test
    public void refusedLocationReturnsNothingAndLeadsToTheAppSettings() {
        GPSTrackerActivity a = Robolectric.buildActivity(GPSTrackerActivity.class).setup().get();
        a.onRequestPermissionsResult(34, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.snackbar_action).performClick();
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.raldelix.djanguipay", settings.getDataString());
        assertNull(shadowOf(a).getResultIntent());
    }
}
