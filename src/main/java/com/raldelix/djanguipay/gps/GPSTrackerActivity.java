/*
 * Gets the device's last known location under coarse location permission, shows it in two text
 * views, and hands it back to the launching activity as "Latitude" and "Longitude" extras before
 * finishing. onCreate loads labels and views and creates the fused location client. onStart checks
 * the permission on each start. If it is held, the location is fetched at once. Otherwise it is
 * requested, after a rationale snackbar when the platform asks for one, and
 * onRequestPermissionsResult resumes the flow for request code 34. When no location comes back, a
 * message is shown and the activity stays open.
 */
package com.raldelix.djanguipay.gps;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.ui.activity.ActivityAdministrator;
import com.google.android.material.snackbar.Snackbar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Locale;

import static app.config.AppState.debugEnabled;

public class GPSTrackerActivity extends AppCompatActivity {

    /**
     * Log tag that all log calls in this class share.
     */
    private static final String TAG = GPSTrackerActivity.class.getSimpleName() + "djanguipay: ";
    /**
     * Set only when a fetch succeeds with a non-null location; null until then.
     */
    protected Location lastLocation;
    private FusedLocationProviderClient locationClient;
    private String latitudeLabel;
    private String longitudeLabel;
    private TextView latitudeText;
    private TextView longitudeText;
    /**
     * Holds this activity once onCreate has run; the permission request uses it, and onStart
     * always follows onCreate.
     */
    Activity activity;

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asynchronous: the listener is registered with this activity, so the callback runs on the
     * main thread and may arrive after onStart returns.
     */
    private void fetchLastLocation() {
        locationClient.getLastLocation().addOnCompleteListener(this, new OnCompleteListener<Location>() {
            @Override
            public void onComplete(@NonNull Task<Location> task) {
                // A successful task can still yield null when the device has no cached fix, so
                // both conditions are required before reading coordinates.
                if (task.isSuccessful() && task.getResult() != null) {
                    lastLocation = task.getResult();
                    // Locale.ENGLISH keeps a decimal point on every device, and %f gives six
                    // decimals, so latitude 4.05 shows as "<label>: 4.050000".
                    latitudeText.setText(String.format(Locale.ENGLISH, "%s: %f", latitudeLabel, lastLocation.getLatitude()));
                    longitudeText.setText(String.format(Locale.ENGLISH, "%s: %f", longitudeLabel, lastLocation.getLongitude()));
                    Intent data = new Intent();
                    data.putExtra("Longitude", lastLocation.getLongitude());
                    data.putExtra("Latitude", lastLocation.getLatitude());
                    // The result code passed is ActivityAdministrator.REQUEST_GPS_POSITION, not
                    // RESULT_OK, so the caller must compare against that constant.
                    setResult(ActivityAdministrator.REQUEST_GPS_POSITION, data);
                    finish();

                } else {
                    Log.w(TAG, "getLastLocation:exception", task.getException());

                    showMessage(getString(R.string.no_location_detected));
                }
            }
        });
    }

    private void requestLocationPermission() {
        // True when the user has refused before without blocking further prompts; the request then
        // waits until the user taps OK on the indefinite snackbar.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            Log.i(TAG, "Displaying permission rationale to provide additional context.");

            showSnackbar(R.string.permission_rationale, android.R.string.ok, new View
                    .OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchCoarseLocationPermissionRequest();
                }
            });

        } else {
            Log.i(TAG, "Requesting permission");
            launchCoarseLocationPermissionRequest();
        }
    }

    /**
     * LENGTH_INDEFINITE keeps the snackbar visible until its action is tapped or it is replaced.
     */
    private void showSnackbar(final int mainTextStringId, final int actionStringId,
                              View.OnClickListener listener) {
        Snackbar.make(findViewById(android.R.id.content), getString(mainTextStringId),
                Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(actionStringId), listener).show();
    }

    /**
     * Shows a message in a Snackbar inside the main activity container, if present.
     *
     * @param msg text to display
     */
    private void showMessage(String msg) {
        // Find the View to display the Snackbar in and show it.
        View container = findViewById(R.id.main_activity_container);
        if (container != null) {
            Snackbar.make(container, msg, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gps_main);
        latitudeLabel = getResources().getString(R.string.latitude_label);
        longitudeLabel = getResources().getString(R.string.longitude_label);

        latitudeText = (TextView) findViewById(R.id.latitude_text);
        longitudeText = (TextView) findViewById(R.id.longitude_text);

        activity = this;
        if (debugEnabled) Log.e(TAG, "onCreate...");
        if (debugEnabled)
            Log.e(TAG, "GPSTrackerActivity has being called...");

        locationClient = LocationServices.getFusedLocationProviderClient(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionResult");
        // 34 is the request code used in launchCoarseLocationPermissionRequest()
        if (requestCode == 34) {
            // An empty result array means the request was interrupted, so nothing is fetched or
            // shown.
            if (grantResults.length <= 0) {
                Log.i(TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission was granted.
                fetchLastLocation();
            } else {
                // Permission denied.
                showSnackbar(R.string.permission_denied_explanation, R.string.settings,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Build intent that displays the App settings screen.
                                Intent intent = new Intent();
                                intent.setAction(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The settings screen opened is for this hard-coded package name,
                                // not one taken from getPackageName().
                                Uri uri = Uri.fromParts("package",
                                        "com.raldelix.djanguipay", null);
                                intent.setData(uri);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        });
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because this runs on every start, coming back from the settings screen re-checks the
        // permission and fetches if it was granted there.
        if (!hasLocationPermission()) {
            // Request permission.
            requestLocationPermission();
        } else {
            fetchLastLocation();
        }
    }

    private void launchCoarseLocationPermissionRequest() {
        // Request code 34 must match the check in onRequestPermissionsResult, or the grant is
        // never acted on.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                34);
    }

}
