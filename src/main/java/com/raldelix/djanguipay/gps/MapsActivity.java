/*
 * Puts the clients of a list of orders on a Google map as markers and opens a client's detail
 * screen when a marker is tapped. The list sits in the static clients field. It is taken from
 * ActivityCustomers.clientList or, when that is null, loaded through ClientRepository behind a
 * progress dialog that a timer also closes. Map readiness and data arrival can come in either
 * order: onMapReady places markers from whatever data is already there, and the LiveData observer
 * places them only once the map exists. After placing, the camera moves to the last usable client
 * at zoom 12.
 */
package com.raldelix.djanguipay.gps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.model.Client;
import com.raldelix.djanguipay.ui.activity.ActivityCustomer;
import com.raldelix.djanguipay.ui.activity.ActivityCustomers;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import app.client.ClientRepository;
import app.billing.Order;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.config.AppState;

import static app.config.AppState.debugEnabled;

public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    private static String TAG = MapsActivity.class.getSimpleName() + "djanguipay";
    /**
     * Static and raw-typed: every element is cast to Order, and it is read by onMapReady, the
     * observer and onMarkerClick.
     */
    public static List clients;
    private GoogleMap map;
    private Timer timerElapse;
    Activity activity;
    /**
     * Markers returned by addMarker; onMarkerClick only reacts to taps on markers held here.
     */
    List markers = new ArrayList();
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        googleMap.setOnMarkerClickListener(this);
        if (debugEnabled) Log.e(TAG, "onMapReady...");


        if (clients == null) return;
        int count = 0;
        LatLng latLng = null;
        // count is incremented for every entry, whether it is skipped, fails or is placed, so it
        // ends equal to the list size.
        for (Object o : clients) {
            Order order = (Order) o;
            Client client = order.getClient();
            // Entries without coordinates, or with the literal string "0" for either one, are
            // skipped without a marker.
            if ((client.getPosition_Latitude() == null ||
                    client.getPosition_Longitude() == null ||
                    client.getPosition_Latitude().isEmpty() ||
                    client.getPosition_Longitude().isEmpty() ||
                    client.getPosition_Longitude().equals("0") ||
                    client.getPosition_Latitude().equals("0"))
            ) {
                count++;

                continue;
            }
            if (debugEnabled) {
                Log.e(TAG, "Config.business.getName: " + client.getName());

                Log.e(TAG, "Config.business.getPosition_Latitude(): " + Double.parseDouble(client.getPosition_Latitude()));
                Log.e(TAG, "Config.business.getPosition_Latitude(): " + Double.parseDouble(client.getPosition_Longitude()));
            }
            // Any exception while parsing or adding the marker skips that client only, so one bad
            // coordinate does not stop the rest.
            try {
                LatLng markerLatLng = new LatLng(Double.parseDouble(client.getPosition_Latitude()), Double.parseDouble(client.getPosition_Longitude()));
                markers.add(map.addMarker(new MarkerOptions()
                        .position(markerLatLng)
                        .title(client.getName())
                        .snippet("Numéro de téléphone: " + client.getPhone() + "Solde actuel:" + client.getSolde_actuel())));
            } catch (Exception e) {
                count++;
                continue;
            }
            count++;
            // The camera target tracks the last placed client whose longitude parses to a non-zero
            // value; "0.0" passes the string check above and gets a marker but is never the
            // target.
            if (client.getPosition_Latitude() != null) {
                if (Double.parseDouble(client.getPosition_Longitude()) != 0)
                    latLng = new LatLng(Double.parseDouble(client.getPosition_Latitude()), Double.parseDouble(client.getPosition_Longitude()));
            }
        }
        // If no client was placed, the camera is left where the map started.
        if (latLng != null) {
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(latLng).zoom(12).build();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
        if (debugEnabled) Log.e(TAG, "counter:" + count);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // For a stored marker, the first order whose client name equals marker2.getTitle() is opened.
        // Clients sharing a name always resolve to the earliest one in the list.
        for (Object o : markers) {
            // The outer loop keeps scanning after a match, but only the matching marker can open a
            // screen.
            if (marker.equals(o)) {
                Marker marker2 = (Marker) o;
                marker2.getTitle();
                if (clients != null) {
                    for (Object o2 : clients) {
                        Order order = (Order) o2;
                        Client client = order.getClient();
                        if (marker2.getTitle().equals(client.getName())) {
                            Intent intent = new Intent(this, ActivityCustomer.class);
                            // The detail screen gets the order id as "livedata_index" and the
                            // client through AppState.currentClient, which is set before the
                            // activity starts.
                            intent.putExtra("livedata_index", order.getId());
                            AppState.currentClient = client;
                            startActivityForResult(intent, ActivityCustomers.editRequestCode);
                            break;
                        }
                    }
                }

            }
        }
        // Returning true consumes the tap, so the map's default info-window and camera behaviour
        // does not run.
        return true;
    }

    /**
     * Stays -1 when the launching intent has no "type" extra.
     */
    int type = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        activity = this;
        ButterKnife.bind(this);
        // On API 21 and later the layout is drawn under the status bar while staying stable when
        // system bars change.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(uiOptions);
        }
        Intent intent = getIntent();

        if (intent != null) {
            if (intent.hasExtra("type")) {
                type = intent.getIntExtra("type", -1);
            }
        }

        // When the customer screen already holds a list, it is used as is and no repository load
        // or dialog happens.
        clients = ActivityCustomers.clientList;

        if (clients == null) {
            final ProgressDialog progressDialog = new ProgressDialog(activity, R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(getResources().getString(R.string.search));
            progressDialog.show();
            // Delay in milliseconds before the dialog is force-closed: 7000 is 7 seconds, and for
            // business name "tvplus" (any case) 328000000 is about 91 hours.
            int elaspe = 7000;
            if (MyApplication.getInstance().getPreferenceManager().getBusinessName().toLowerCase().equals("tvplus"))
                elaspe = 328000000;
            // The timer runs on a background thread, so the dismissal is posted to the UI thread;
            // onDestroy cancels it.
            timerElapse = new Timer(false);
            if (clients == null)
                timerElapse.schedule(new TimerTask() {
                    @Override
                    public void run() {

                        MapsActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                if (debugEnabled)
                                    Log.e(TAG, "Elapse ShowSplash ...");
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();
                            }
                        });
                    }
                }, elaspe);


            if (debugEnabled) Log.e(TAG, "mAdapter.setClients....time1");
            ClientRepository clientRepository = new ClientRepository(MyApplication.getInstance());
            // The observer is bound to this activity's lifecycle, so it only receives data while
            // the activity is started and is removed on destroy.
            clientRepository.getAllClients().observe(MapsActivity.this, new Observer<List>() {
                @Override
                public void onChanged(List List) {
                    if (debugEnabled) Log.e(TAG, "map MyClientRepository....");
                    // A null emission leaves the dialog open until the timer closes it.
                    if (List == null) {
                        if (debugEnabled) Log.e(TAG, "map MyClientRepository return..");

                        return;
                    }
                    // Publishing to the static field lets onMapReady place these markers if the
                    // map is not ready yet, and lets onMarkerClick resolve taps.
                    clients = List;

                    // Markers are added here only once the map is set. If data arrives earlier,
                    // onMapReady places them from clients.
                    if (map != null) {
                        // The LiveData can emit more than once, so old markers and their entries
                        // are cleared to avoid duplicates and stale click targets.
                        map.clear();
                        markers.clear();
                        LatLng latLng = null;
                        for (Object o : clients) {
                            Order o2 = (Order) o;
                            Client client = o2.getClient();
                            // This check also skips a longitude of "na", which onMapReady does
                            // not.
                            if ((client.getPosition_Latitude() == null ||
                                    client.getPosition_Longitude() == null ||
                                    client.getPosition_Latitude().isEmpty() ||
                                    client.getPosition_Longitude().isEmpty() ||
                                    client.getPosition_Longitude().equals("0") ||
                                    client.getPosition_Longitude().equals("na") ||
                                    client.getPosition_Latitude().equals("0"))
                            ) {
                                continue;
                            }
                            if (debugEnabled) {
                                Log.e(TAG, "Config.business.getName: " + client.getName());

                                Log.e(TAG, "Config.business.getPosition_Latitude(): " + Double.parseDouble(client.getPosition_Latitude()));
                                Log.e(TAG, "Config.business.getPosition_Latitude(): " + Double.parseDouble(client.getPosition_Longitude()));
                            }

                            // Only NumberFormatException is caught here, and skipped entries are
                            // not counted.
                            try {
                            LatLng markerLatLng = new LatLng(Double.parseDouble(client.getPosition_Latitude()), Double.parseDouble(client.getPosition_Longitude()));
                            markers.add(map.addMarker(new MarkerOptions()
                                    .position(markerLatLng)
                                    .title(client.getName())
                                    .snippet("Numéro de téléphone: " + client.getPhone() + "Solde actuel:" + client.getSolde_actuel())));
                            } catch (NumberFormatException e) {
                                continue;
                            }

                            if (client.getPosition_Latitude() != null) {
                                if (Double.parseDouble(client.getPosition_Longitude()) != 0)
                                    latLng = new LatLng(Double.parseDouble(client.getPosition_Latitude()), Double.parseDouble(client.getPosition_Longitude()));
                            }
                        }
                        // Closes the dialog as soon as data has been placed. If the map is not ready
                        // yet, it is closed below and onMapReady places the markers.
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        if (latLng != null) {
                            CameraPosition cameraPosition = new CameraPosition.Builder()
                                    .target(latLng).zoom(12).build();
                            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        }
                    } else if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // getMapAsync calls onMapReady later, on the main thread.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    protected void onDestroy() {
        // Stops a pending dismissal from firing after the activity is gone.
        if (timerElapse != null)
            timerElapse.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes the map and returns to the previous screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
