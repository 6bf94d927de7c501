/*
 * Shows a live Google Map of signed-in users and polling centres from Firebase Realtime Database,
 * and publishes this device's position and battery level under its own user node. On launch the
 * activity reads the user's "thana" once and stores it as the area filter. It then checks the
 * user's "permission" flag: true starts the map and location updates, anything else sends the user
 * to ControlActivity. A live listener on that flag makes the same redirect if it later turns
 * false. Once the map is ready, polling centres and user markers are loaded with the same area
 * filter, and any change under "Users" refreshes the user markers.
 */
package com.solvetor.electioncordination;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Implements OnMapReadyCallback so that getMapAsync in initMapAndLocation hands the map back
 * through onMapReady, where all marker loading starts.
 */
public class MapActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Null until onMapReady runs; the database callbacks that draw markers check it and return
     * early while it is still null.
     */
    private GoogleMap mMap;
    /**
     * Created in initMapAndLocation before startUpdatingLocation uses it, and used again in
     * onDestroy to stop the updates.
     */
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Kept in a field so onDestroy can unregister the same callback instance that
     * startUpdatingLocation registered.
     */
    private LocationCallback locationCallback;

    private FirebaseAuth mAuth;
    /**
     * usersRef points at the "Users" node and pollRef at "PollCenters"; both are set in onCreate
     * before any listener is attached.
     */
    private DatabaseReference usersRef, pollRef;
    /**
     * Both listeners stay attached until onDestroy removes them; permissionListener watches only
     * the current user's "permission" child, while usersListener watches the whole "Users" node.
     */
    private ValueEventListener permissionListener, usersListener;

    /**
     * Latest position from the location callback, or null until the first fix arrives; route
     * drawing and distance text fall back or skip while it is null.
     */
    private LatLng currentLocation;
    /**
     * At most one route line is on the map at a time; any code that draws a new line removes this
     * one first.
     */
    private Polyline currentRoute;

    /**
     * Keyed by user uid, so a refresh moves an existing marker instead of adding a duplicate;
     * fetchAllUserLocations only adds or moves markers and never removes them.
     */
    private final Map<String, Marker> userMarkers = new HashMap<>();
    /**
     * Keyed by the child key under "PollCenters"; a key already present is skipped when centres
     * are loaded.
     */
    private final Map<String, Marker> pollMarkers = new HashMap<>();

    /**
     * Becomes true the first time the camera zooms to this user's own marker, so later refreshes
     * leave the camera where the user has moved it.
     */
    private boolean cameraFocused = false;

    // Visit user support
    private Double targetLat = null;
    /**
     * Boxed Doubles so that null means no target was passed; both are filled only when the
     * launching intent carries both "lat" and "lon".
     */
    private Double targetLon = null;
    /**
     * Set to "default_user" in onCreate when the intent has no "visitMode" extra; "search_user"
     * turns on the selected-user marker in onMapReady, and "default_user" allows the first camera
     * focus on this user's own marker.
     */
    private String visitMode = null;

    /**
     * Area filter shared by loadPollCenters and fetchAllUserLocations: null or "District" shows
     * everything, any other value keeps only entries whose area field is equal to it.
     */
    private String upazila = null;

    // ================= PERMISSION LIVE CHECK =================

    private void startListeningPermissionChanges() {

        // The listener path is built from the uid, so without a signed-in user nothing is attached
        // and permissionListener stays null.
        FirebaseUser user = mAuth.getCurrentUser();
        if (user == null) return;

        // The listener is stored so onDestroy can detach it from the same "permission" path.
        permissionListener = usersRef
                .child(user.getUid())
                .child("permission")
                .addValueEventListener(new ValueEventListener() {

                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {

                        // A missing value comes back as null, and only an explicit false triggers
                        // the redirect; null or true leaves the screen running.
                        Boolean allowed =
                                snapshot.getValue(Boolean.class);

                        // Example: an administrator sets permission to false while the map is
                        // open, so allowed is Boolean.FALSE and the user is sent to
                        // ControlActivity.
                        if (allowed != null && !allowed) {

                            // Posts the navigation to the main thread before starting the activity
                            // and finishing this one.
                            runOnUiThread(() -> {

                                Intent intent =
                                        new Intent(
                                                MapActivity.this,
                                                ControlActivity.class
                                        );

                                // NEW_TASK together with CLEAR_TASK empties the task's back stack,
                                // so Back cannot return to this map after the redirect.
                                intent.setFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK |
                                                Intent.FLAG_ACTIVITY_CLEAR_TASK
                                );

                                startActivity(intent);
                                finish();
                            });
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) { }
                });
    }

    // ================= INIT MAP =================

    private void initMapAndLocation() {

        // Must be assigned before startUpdatingLocation runs below, because that method and
        // onDestroy both call into this client.
        fusedLocationClient =
                LocationServices.getFusedLocationProviderClient(this);

        SupportMapFragment mapFragment =
                (SupportMapFragment)
                        getSupportFragmentManager().findFragmentById(R.id.mapFragment);

        // Asynchronous; onMapReady runs later on the main thread, and mMap stays null until it
        // does.
        mapFragment.getMapAsync(this);

        // Location updates start at the same time as the map loads, so currentLocation may be set
        // before or after onMapReady runs.
        startUpdatingLocation();
    }

    private void checkUserPermissionBeforeStart() {

        // Like the live listener, the check is skipped when nobody is signed in, and in that case
        // the map is never started.
        FirebaseUser user = mAuth.getCurrentUser();
        if (user == null) return;

        // A single read decides whether this screen may start at all; the live listener attached
        // alongside it handles later changes.
        usersRef.child(user.getUid())
                .child("permission")
                .addListenerForSingleValueEvent(new ValueEventListener() {

                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {

                        Boolean allowed = snapshot.getValue(Boolean.class);

                        // Only an explicit true starts the map; both false and a missing flag
                        // redirect, which is stricter than the live listener, where a missing flag
                        // is ignored.
                        if (allowed != null && allowed) {
                            initMapAndLocation();
                        } else {
                            Intent intent =
                                    new Intent(MapActivity.this, ControlActivity.class);
                            // Same flags as the live redirect, so ControlActivity becomes the only
                            // activity left in the task.
                            intent.setFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                            );
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) { }
                });
    }

    // ================= ROUTE METHOD =================

    private void showRouteToMarker(double lat, double lon) {

        // A route needs both ends and a map, so nothing is drawn before the first location fix or
        // before onMapReady.
        if (currentLocation == null || mMap == null) return;

        LatLng target = new LatLng(lat, lon);

        // Removes the previous line so that only one route is visible at a time.
        if (currentRoute != null) currentRoute.remove();

        // A straight geodesic segment between the two points, not a road route; geodesic(true)
        // makes it follow the shortest path on the globe.
        currentRoute = mMap.addPolyline(
                new PolylineOptions()
                        .add(currentLocation, target)
                        .width(10)
                        .color(Color.RED)
                        .geodesic(true)
        );

        // Builds the smallest box that holds both ends, so the camera can frame the whole line.
        LatLngBounds bounds =
                new LatLngBounds.Builder()
                        .include(currentLocation)
                        .include(target)
                        .build();

        // The 100 is pixel padding around the box, so neither end sits on the screen edge.
        mMap.animateCamera(
                CameraUpdateFactory.newLatLngBounds(bounds, 100)
        );
    }

    // ================= ACTIVITY =================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        // The activity draws its own full-screen map, so the action bar is hidden whenever one
        // exists.
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        // Every later path is built from the signed-in uid, so the user is checked first and the
        // activity finishes at once when there is none.
        mAuth = FirebaseAuth.getInstance();

        FirebaseUser currentUser = mAuth.getCurrentUser();

        if (currentUser == null){
            finish(); return;
        }

        // Both references are created before the async read below, whose callback calls methods
        // that use usersRef.
        usersRef =
                FirebaseDatabase.getInstance().getReference("Users");

        pollRef =
                FirebaseDatabase.getInstance().getReference("PollCenters");

        // Intent data (Visit user or normal)
        Intent intent = getIntent();

        if (intent != null) {

            // The default of "default_user" is what allows fetchAllUserLocations to focus the
            // camera on this user's own marker.
            visitMode = intent.getStringExtra("visitMode");
            if (visitMode == null) visitMode = "default_user";

            // Both extras must be present; the 0 fallbacks in getDoubleExtra are never used
            // because the extras were checked first.
            if (intent.hasExtra("lat") && intent.hasExtra("lon")) {
                targetLat = intent.getDoubleExtra("lat", 0);
                targetLon = intent.getDoubleExtra("lon", 0);
            }
        }

        // get user upazila
        usersRef.child(currentUser.getUid())
                .child("thana")
                .addListenerForSingleValueEvent(
                        new ValueEventListener() {

                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {

                                // The area filter comes only from "thana" here, while other users'
                                // area may come from "thana" or "upazila" in
                                // fetchAllUserLocations.
                                String thana = snapshot.getValue(String.class);

                                // Both branches run the same checks, so the order is what matters:
                                // upazila is assigned before checkUserPermissionBeforeStart can
                                // start the map, which means onMapReady always sees the final
                                // filter value.
                                if (thana != null) {
                                    upazila = thana;
                                    checkUserPermissionBeforeStart();
                                    startListeningPermissionChanges();
                                } else {
                                    upazila = null;
                                    checkUserPermissionBeforeStart();
                                    startListeningPermissionChanges();
                                }
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError error) { }
                        });
    }

    /**
     * Reached only through getMapAsync in initMapAndLocation, so the permission check has already
     * passed and upazila is already set.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;

        // Turns on the built-in zoom buttons, compass, map toolbar and every gesture type.
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);
        mMap.getUiSettings().setMapToolbarEnabled(true);
        mMap.getUiSettings().setZoomGesturesEnabled(true);
        mMap.getUiSettings().setScrollGesturesEnabled(true);
        mMap.getUiSettings().setRotateGesturesEnabled(true);
        mMap.getUiSettings().setTiltGesturesEnabled(true);

        // Returning null from getInfoWindow keeps the default info-window frame, and
        // getInfoContents fills it with a layout picked by the type of the marker's tag.
        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(@NonNull Marker marker) { return null; }

            @Override
            public View getInfoContents(@NonNull Marker marker) {

                // User markers carry a UserData tag and polling-centre markers a PollCenter tag;
                // any other marker, such as the selected-user marker, gets the default contents
                // from its title.
                Object tag = marker.getTag();

                if (tag instanceof UserData)
                    return getUserInfoWindow(
                            (UserData) tag, marker.getPosition());

                if (tag instanceof PollCenter)
                    return getPollCenterInfoWindow(
                            (PollCenter) tag);

                return null;
            }
        });

        // Every tap replaces the current line with a straight red line from this device to the
        // tapped marker, as long as a location fix exists.
        mMap.setOnMarkerClickListener(marker -> {

            marker.showInfoWindow();

            // Cleared even when no new line can be drawn, so a line to an earlier marker does not
            // stay on screen.
            if (currentRoute != null) {
                currentRoute.remove();
                currentRoute = null;
            }

            // Unlike showRouteToMarker, this path does not move the camera to fit the line.
            if (currentLocation != null) {

                currentRoute = mMap.addPolyline(
                        new PolylineOptions()
                                .add(currentLocation,
                                        marker.getPosition())
                                .width(10)
                                .color(Color.RED)
                                .geodesic(true)
                );
            }

            // Returning false keeps the Maps default click behaviour, which centres the camera on
            // the marker and shows its info window.
            return false;
        });

        // Tapping an open info window starts a call flow chosen by the marker's tag type.
        mMap.setOnInfoWindowClickListener(marker -> {

            Object tag = marker.getTag();

            if (tag instanceof PollCenter) {

                PollCenter poll = (PollCenter) tag;

                // The array order sets the index mapping used below: 0 is the presiding officer, 1
                // the police and 2 the head; a null phone shows as the text "null".
                String[] options = {
                        "\ud83d\udcde Presiding Officer (" + poll.presidingPhone + ")",
                        "\ud83d\udcde Police (" + poll.policePhone + ")",
                        "\ud83d\udcde Head Sir (" + poll.headPhone + ")"
                };

                new AlertDialog.Builder(this)
                        .setTitle("Call to")
                        .setItems(options,
                                (dialog, which) -> {

                                    // "which" is the index of the tapped item in options, so these
                                    // branches must stay in the same order as the array.
                                    if (which == 0)
                                        callNumber(poll.presidingPhone);
                                    else if (which == 1)
                                        callNumber(poll.policePhone);
                                    else if (which == 2)
                                        callNumber(poll.headPhone);
                                })
                        .show();

            } else if (tag instanceof UserData) {

                UserData user = (UserData) tag;

                // Checks for a missing number first, before the role rule below.
                if (user.phone == null || user.phone.isEmpty()) {
                    Toast.makeText(this,
                            "No number available",
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // Substring match, so a role such as "DC Sir" or "UNO Sir" blocks the call;
                // getUserInfoWindow hides contact details under the same rule.
                if (user.role != null &&
                        (user.role.contains("DC") ||
                                user.role.contains("UNO") ||
                                user.role.contains("ADC"))) {

                    Toast.makeText(this,
                            "Call not allowed for this role",
                            Toast.LENGTH_SHORT).show();

                    return;
                }

                // Asks for confirmation, showing the name as title and the number as message,
                // before opening the dialer.
                new AlertDialog.Builder(this)
                        .setTitle(user.name)
                        .setMessage("\ud83d\udcde " + user.phone)
                        .setPositiveButton("Call",
                                (d, w) ->
                                        callNumber(user.phone))
                        .setNegativeButton("Cancel", null)
                        .show();
            }
        });

        SupportMapFragment mapFragment =
                (SupportMapFragment)
                        getSupportFragmentManager()
                                .findFragmentById(R.id.mapFragment);

        // The fragment view can be null before it has been laid out, so padding is applied only
        // when it exists.
        if (mapFragment.getView() != null) {

            mapFragment.getView()
                    .setPadding(
                            0,
                            getStatusBarHeight(),
                            0,
                            getNavigationBarHeight() + 50
                    );
        }

        // Both loads read the filter captured in upazila, which was set before the map was
        // started.
        loadPollCenters(upazila);
        fetchAllUserLocations(upazila);

        // Visit mode marker + route
        if ("search_user".equals(visitMode)
                && targetLat != null
                && targetLon != null) {

            // Built from the intent extras read in onCreate; this marker has no tag, so
            // info-window clicks ignore it.
            LatLng userPos =
                    new LatLng(targetLat, targetLon);

            mMap.addMarker(
                    new MarkerOptions()
                            .position(userPos)
                            .title("Selected User")
                            .icon(
                                    BitmapDescriptorFactory
                                            .defaultMarker(
                                                    BitmapDescriptorFactory.HUE_AZURE
                                            ))
            );

            // Zoom 16 is closer than the zoom 15 used for the user's own marker.
            mMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                            userPos,
                            16f
                    )
            );

            // At map-ready time a location fix may not have arrived yet; in that case no route is
            // drawn here and a later marker tap can draw one.
            if (currentLocation != null) {
                showRouteToMarker(
                        targetLat,
                        targetLon
                );
            }
        }

        // Every change under "Users", including this device's own location writes, triggers a
        // fresh single read that moves existing markers and adds new ones.
        usersListener = usersRef.addValueEventListener(
                new ValueEventListener() {

                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        fetchAllUserLocations(upazila);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) { }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 1001 matches the request code used in startUpdatingLocation; only a grant of the first
        // requested permission restarts updates, and a denial leaves location off.
        if (requestCode == 1001
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            startUpdatingLocation();
    }

    private void callNumber(String number) {

        // Shared guard for every dial path: a null or empty number shows a toast instead of
        // opening the dialer.
        if (number == null || number.isEmpty()) {
            Toast.makeText(this,
                    "No number available",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // ACTION_DIAL opens the dialer with the number filled in and leaves the user to place the
        // call, so no call permission is needed.
        Intent intent =
                new Intent(Intent.ACTION_DIAL);

        intent.setData(
                Uri.parse("tel:" + number));

        startActivity(intent);
    }

    private void startUpdatingLocation() {

        // Without fine-location permission the method only asks for it and returns;
        // onRequestPermissionsResult calls it again after a grant.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION
                    },
                    1001
            );
            return;
        }

        // Asks for a fix every second (interval and fastest interval are both 1000 ms) at high
        // accuracy.
        LocationRequest request =
                LocationRequest.create();

        request.setInterval(1000);
        request.setFastestInterval(1000);
        request.setPriority(
                LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Each fix updates currentLocation and overwrites this user's "location" node in the
        // database.
        locationCallback =
                new LocationCallback() {

                    @Override
                    public void onLocationResult(
                            LocationResult locationResult) {

                        // Returns early on a null result, and also when the user has signed out,
                        // because the write path needs a uid.
                        if (locationResult == null) return;

                        if (mAuth.getCurrentUser() == null)
                            return;

                        double lat =
                                locationResult.getLastLocation()
                                        .getLatitude();

                        double lng =
                                locationResult.getLastLocation()
                                        .getLongitude();

                        // Runs on the main looper passed in below, so this field is written on the
                        // same thread as the map and marker code that reads it.
                        currentLocation =
                                new LatLng(lat, lng);

                        // Sampled on every fix, so the stored battery value follows the device
                        // while updates run.
                        int battery =
                                getBatteryPercentage();

                        Map<String, Object> locData =
                                new HashMap<>();

                        // The keys match what fetchAllUserLocations reads back: latitude,
                        // longitude, battery and updated_at.
                        locData.put("latitude", lat);
                        locData.put("longitude", lng);
                        locData.put("battery", battery);
                        // ServerValue.TIMESTAMP lets the database fill in its own time in
                        // milliseconds, which getUserInfoWindow later formats as hours and
                        // minutes.
                        locData.put(
                                "updated_at",
                                ServerValue.TIMESTAMP
                        );

                        // setValue replaces the whole "location" child each time, so only the
                        // latest fix is kept.
                        usersRef
                                .child(
                                        mAuth.getCurrentUser()
                                                .getUid())
                                .child("location")
                                .setValue(locData);
                    }
                };

        fusedLocationClient
                .requestLocationUpdates(
                        request,
                        locationCallback,
                        Looper.getMainLooper()
                );
    }

    private int getBatteryPercentage() {

        // Registering a null receiver for the sticky battery intent returns the last broadcast
        // without subscribing to updates.
        Intent batteryStatus =
                registerReceiver(null,
                        new IntentFilter(
                                Intent.ACTION_BATTERY_CHANGED));

        if (batteryStatus == null) return 0;

        int level =
                batteryStatus.getIntExtra(
                        BatteryManager.EXTRA_LEVEL,
                        -1);

        int scale =
                batteryStatus.getIntExtra(
                        BatteryManager.EXTRA_SCALE,
                        -1);

        // A missing level or scale falls back to 0 percent.
        if (level == -1 || scale == -1) return 0;

        // Float division, then truncation: level 45 of scale 100 gives 45, and level 7 of scale 8
        // gives 87.5, which becomes 87.
        return (int)
                (((float) level / scale) * 100);
    }

    /**
     * Reads all of "Users" once, filters by area, skips users without numeric coordinates, then
     * adds a marker for each new uid or moves the existing one.
     */
    private void fetchAllUserLocations(String upazila) {

        usersRef.addListenerForSingleValueEvent(
                new ValueEventListener() {

                    @Override
                    public void onDataChange(
                            @NonNull DataSnapshot snapshot) {

                        // Data can come back before the map exists; in that case it is dropped,
                        // and a later change under "Users" reloads it.
                        if (mMap == null) return;

                        for (DataSnapshot userSnap :
                                snapshot.getChildren()) {

                            // The child key is the uid, which is also the key in userMarkers and
                            // is compared with the signed-in uid below.
                            String uid =
                                    userSnap.getKey();

                            String name =
                                    userSnap.child("name")
                                            .getValue(String.class);

                            String role =
                                    userSnap.child("role")
                                            .getValue(String.class);

                            String email =
                                    userSnap.child("email")
                                            .getValue(String.class);

                            String phone =
                                    userSnap.child("phone")
                                            .getValue(String.class);

                            String userUpazila =
                                    null;

                            // "thana" is preferred; "upazila" is read only when "thana" is absent.
                            if (userSnap.hasChild("thana"))
                                userUpazila =
                                        userSnap.child("thana")
                                                .getValue(String.class);

                            else if (
                                    userSnap.hasChild("upazila"))
                                userUpazila =
                                        userSnap.child("upazila")
                                                .getValue(String.class);

                            // With filter "X", a user whose area is "Y" or missing is skipped;
                            // with filter null or "District", every user passes.
                            if (
                                    upazila != null
                                            && !"District".equals(upazila)) {

                                if (userUpazila == null
                                        || !userUpazila.equals(upazila))
                                    continue;
                            }

                            // Users who have never written a location get no marker.
                            if (!userSnap.hasChild("location"))
                                continue;

                            Object latObj =
                                    userSnap
                                            .child("location")
                                            .child("latitude")
                                            .getValue();

                            Object lngObj =
                                    userSnap
                                            .child("location")
                                            .child("longitude")
                                            .getValue();

                            Object batObj =
                                    userSnap
                                            .child("location")
                                            .child("battery")
                                            .getValue();

                            Object timeObj =
                                    userSnap
                                            .child("location")
                                            .child("updated_at")
                                            .getValue();

                            // Values are taken as any Number, because the database may return them
                            // as Long or Double; any other type becomes null and that user is
                            // skipped.
                            Double lat =
                                    latObj instanceof Number
                                            ? ((Number)
                                            latObj)
                                            .doubleValue()
                                            : null;

                            Double lng =
                                    lngObj instanceof Number
                                            ? ((Number)
                                            lngObj)
                                            .doubleValue()
                                            : null;

                            Integer battery =
                                    batObj instanceof Number
                                            ? ((Number)
                                            batObj)
                                            .intValue()
                                            : null;

                            // A missing timestamp becomes 0, which getUserInfoWindow shows as
                            // "Updated: -".
                            long updatedAt =
                                    timeObj instanceof Number
                                            ? ((Number)
                                            timeObj)
                                            .longValue()
                                            : 0;

                            if (lat != null && lng != null) {

                                LatLng pos =
                                        new LatLng(lat, lng);

                                // An existing marker keeps its icon and its name, role, email and
                                // phone; only the position, battery and time are refreshed.
                                if (userMarkers.containsKey(uid)) {

                                    Marker existing =
                                            userMarkers.get(uid);

                                    // Only position, battery and time change on refresh, so a
                                    // changed role or name shows only on markers created after the
                                    // change.
                                    existing.setPosition(pos);

                                    // The tag object is changed in place, so the next time its
                                    // info window is built it shows the new battery and time.
                                    if (existing.getTag()
                                            instanceof UserData) {

                                        UserData existingUser =
                                                (UserData)
                                                        existing.getTag();

                                        existingUser.battery =
                                                battery != null
                                                        ? battery
                                                        : 0;

                                        existingUser.updatedAt =
                                                updatedAt;
                                    }

                                } else {

                                    // The icon depends on the role: one of the six exact roles in
                                    // isLogoRole gets a logo, one of the four in isAuthorityRole
                                    // gets the round blue-bordered icon, and any other role gets a
                                    // coloured circle with its first letter.
                                    Marker marker;

                                    // isLogoRole accepts exactly the strings getRoleLogo maps, so
                                    // getRoleLogo never reaches its default case from here.
                                    if (isLogoRole(role))
                                        marker =
                                                mMap.addMarker(
                                                        new MarkerOptions()
                                                                .position(pos)
                                                                .icon(
                                                                        createLogoMarkerOnly(
                                                                                getRoleLogo(role))));

                                    else if (
                                            isAuthorityRole(role))
                                        marker =
                                                mMap.addMarker(
                                                        new MarkerOptions()
                                                                .position(pos)
                                                                .icon(
                                                                        createRoundLogoWithBorder(
                                                                                R.drawable.ic_authority,
                                                                                Color.parseColor(
                                                                                        "#1E88E5"))));

                                    else
                                        marker =
                                                mMap.addMarker(
                                                        new MarkerOptions()
                                                                .position(pos)
                                                                .icon(
                                                                        createColorTextMarker(
                                                                                role)));

                                    // Phone and email are stored on the tag even for restricted
                                    // roles; the info window and call handler decide what to show
                                    // or allow.
                                    marker.setTag(
                                            new UserData(
                                                    uid,
                                                    name,
                                                    role,
                                                    email,
                                                    phone,
                                                    battery != null ? battery : 0,
                                                    updatedAt
                                            )
                                    );

                                    // Recorded only after creation, so the next refresh for this
                                    // uid takes the update branch above.
                                    userMarkers.put(uid, marker);

                                    // Fires once: for this user's own marker, in default mode, and
                                    // only while cameraFocused is still false.
                                    if (!cameraFocused &&
                                            uid.equals(
                                                    mAuth.getCurrentUser().getUid())
                                            && "default_user".equals(visitMode)) {

                                        mMap.animateCamera(
                                                CameraUpdateFactory.newLatLngZoom(
                                                        pos,
                                                        15));

                                        cameraFocused = true;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) { }
                });
    }

    /**
     * Reads "PollCenters" once, filters by the same area rule as users, parses the text
     * coordinates, and adds one marker per new centre key.
     */
    private void loadPollCenters(String upazila) {

        pollRef.addListenerForSingleValueEvent(
                new ValueEventListener() {

                    @Override
                    public void onDataChange(
                            @NonNull DataSnapshot snapshot) {

                        if (mMap == null) return;

                        for (DataSnapshot ds :
                                snapshot.getChildren()) {

                            // Skips children that hold no value at all.
                            if (ds.getValue() == null)
                                continue;

                            String centerUpazila =
                                    ds.child("upazila")
                                            .getValue(String.class);

                            // With filter "X", a centre whose "upazila" is missing or differs is
                            // skipped; null or "District" shows every centre.
                            if (
                                    upazila != null
                                            && !"District".equals(upazila)) {

                                if (centerUpazila == null ||
                                        !centerUpazila.equals(upazila))
                                    continue;
                            }

                            String institute =
                                    ds.child("center_name")
                                            .getValue(String.class);

                            String centerNumber =
                                    ds.child("center_number")
                                            .getValue(String.class);

                            String headSir =
                                    ds.child("head_sir")
                                            .getValue(String.class);

                            String headPhone =
                                    ds.child("head_phone")
                                            .getValue(String.class);

                            String officer =
                                    ds.child("presiding_officer")
                                            .getValue(String.class);

                            String officerPhone =
                                    ds.child("presiding_phone")
                                            .getValue(String.class);

                            String police =
                                    ds.child("police")
                                            .getValue(String.class);

                            String policePhone =
                                    ds.child("police_phone")
                                            .getValue(String.class);

                            String sit =
                                    ds.child("sit")
                                            .getValue(String.class);

                            // Coordinates are stored as text here, unlike the numeric user
                            // coordinates, so they are parsed and start as null.
                            Double lat = null, lng = null;

                            // A missing value makes parseDouble throw, and so does non-numeric
                            // text; the exception is caught and the centre is skipped by the check
                            // below, even if latitude alone parsed.
                            try {

                                lat =
                                        Double.parseDouble(
                                                ds.child("latitude")
                                                        .getValue(String.class));

                                lng =
                                        Double.parseDouble(
                                                ds.child("longitude")
                                                        .getValue(String.class));

                            } catch (Exception ignored) { }

                            // A centre is drawn only when both coordinates parsed.
                            if (lat == null || lng == null)
                                continue;

                            LatLng pos =
                                    new LatLng(lat, lng);

                            String key =
                                    ds.getKey();

                            // Centres already on the map are skipped, so running this load again
                            // does not duplicate markers.
                            if (pollMarkers.containsKey(key))
                                continue;

                            // Centres default to red; a "sit" value of exactly "1" makes them
                            // blue.
                            float hue =
                                    BitmapDescriptorFactory.HUE_RED;

                            if ("1".equals(sit))
                                hue =
                                        BitmapDescriptorFactory.HUE_BLUE;

                            // The centre number is drawn as the marker label, and createTextMarker
                            // shows "?" when it is missing.
                            Marker marker =
                                    mMap.addMarker(
                                            new MarkerOptions()
                                                    .position(pos)
                                                    .icon(
                                                            createTextMarker(
                                                                    centerNumber,
                                                                    hue)));

                            marker.setTag(
                                    new PollCenter(
                                            institute,
                                            centerNumber,
                                            headSir,
                                            headPhone,
                                            officer,
                                            officerPhone,
                                            police,
                                            policePhone,
                                            sit,
                                            centerUpazila,
                                            lat,
                                            lng));

                            pollMarkers.put(key, marker);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) { }
                });
    }

    /**
     * Builds the contents of a user marker's info window each time it opens, with distance worked
     * out from this device's latest fix.
     */
    private View getUserInfoWindow(UserData data, LatLng userLatLng) {

        View view =
                getLayoutInflater().inflate(
                        R.layout.popup_user, null);

        TextView tvName = view.findViewById(R.id.tvName);
        TextView tvRole = view.findViewById(R.id.tvRole);
        TextView tvEmail = view.findViewById(R.id.tvEmail);
        TextView tvPhone = view.findViewById(R.id.tvPhone);
        TextView tvBattery =
                view.findViewById(R.id.tvBatteryPercent);

        TextView tvDistance =
                view.findViewById(R.id.tvDistance);

        tvName.setText(
                data.name != null
                        ? data.name
                        : "Unknown");

        tvRole.setText(
                data.role != null
                        ? data.role
                        : "-");

        // Battery is the value stored in the tag, which is 0 when the database had none.
        tvBattery.setText(data.battery + "%");

        // Example: a user 850 m away shows "850 m", one 2500 m away shows "2.50 km", and without a
        // local fix the text is "-".
        if (currentLocation != null) {

            float distance =
                    getDistanceInMeters(
                            currentLocation,
                            userLatLng);

            tvDistance.setText(
                    formatDistance(distance));

        } else {
            tvDistance.setText("-");
        }

        TextView tvUpdated =
                view.findViewById(R.id.tvUpdated);

        // The epoch-millisecond value is shown as a local 12-hour clock time; in an English
        // locale, 14:05 becomes "02:05 PM".
        if (data.updatedAt > 0) {

            Date date =
                    new Date(data.updatedAt);

            SimpleDateFormat sdf =
                    new SimpleDateFormat(
                            "hh:mm a",
                            Locale.getDefault());

            tvUpdated.setText(
                    sdf.format(date));

        } else {
            tvUpdated.setText("Updated: -");
        }

        // Same substring rule as the call handler: a role containing "DC", "UNO" or "ADC" has both
        // email and phone replaced by "Not Public".
        if (data.role != null &&
                (data.role.contains("DC") ||
                        data.role.contains("UNO") ||
                        data.role.contains("ADC"))) {

            tvEmail.setText("Not Public");
            tvPhone.setText("Not Public");

        } else {

            tvEmail.setText(
                    data.email != null
                            ? data.email
                            : "-");

            tvPhone.setText(
                    data.phone != null
                            ? data.phone
                            : "-");
        }

        return view;
    }

    /**
     * Builds the contents of a polling-centre marker's info window, with the centre's number,
     * "sit" value and distance on one line.
     */
    private View getPollCenterInfoWindow(PollCenter poll) {

        View view =
                getLayoutInflater().inflate(
                        R.layout.popup_pollcenter, null);

        TextView tvInstitute =
                view.findViewById(R.id.tvInstitute);

        TextView tvPollSit =
                view.findViewById(R.id.tvPollSit);

        TextView tvHeadSir =
                view.findViewById(R.id.tvHeadSir);

        TextView tvPresidingOfficer =
                view.findViewById(R.id.tvPresidingOfficer);

        TextView tvPoliceOfficer =
                view.findViewById(R.id.tvPoliceOfficer);

        tvInstitute.setText(
                poll.institute != null
                        ? poll.institute
                        : "-");

        // With no location fix, dist stays 0 and the line reads "0 m".
        float dist = 0;

        if (currentLocation != null)
            dist =
                    getDistanceInMeters(
                            currentLocation,
                            new LatLng(
                                    poll.latitude,
                                    poll.longitude));

        // Example: centre "12", sit "1", 2500 m away gives "Center: 12 | Sit: 1 | 2.50 km";
        // missing fields print as "null".
        tvPollSit.setText(
                "Center: " +
                        poll.centerNumber +
                        " | Sit: " +
                        poll.sit +
                        " | " +
                        formatDistance(dist));

        tvHeadSir.setText(
                "Head: " + poll.headSir);

        tvPresidingOfficer.setText(
                "Presiding: " +
                        poll.presidingOfficer);

        tvPoliceOfficer.setText(
                "Police: " + poll.police);

        view.findViewById(R.id.btnCallPO)
                .setOnClickListener(v ->
                        showDialDialog(
                                "Presiding Officer",
                                poll.presidingPhone));

        return view;
    }

    /**
     * Confirms with a dialog titled with the role label before opening the dialer; an empty or
     * null number shows a toast instead.
     */
    private void showDialDialog(String title, String phone) {

        if (phone == null || phone.isEmpty()) {
            Toast.makeText(this,
                    "No number available",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Opens the dialer only after the positive button is pressed; Cancel just closes the
        // dialog.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage("Call: " + phone + "?")
                .setPositiveButton("Call",
                        (d, w) -> {

                            Intent intent =
                                    new Intent(
                                            Intent.ACTION_DIAL);

                            intent.setData(
                                    Uri.parse("tel:" + phone));

                            startActivity(intent);
                        })
                .setNegativeButton("Cancel", null)
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Location updates stop only if they were started; the callback stays null when permission
        // was never granted.
        if (locationCallback != null)
            fusedLocationClient
                    .removeLocationUpdates(
                            locationCallback);

        // Detaches the "Users" listener added in onMapReady so it stops refreshing markers after
        // the activity is gone.
        if (usersListener != null)
            usersRef.removeEventListener(usersListener);

        FirebaseUser user = mAuth.getCurrentUser();

        // The permission path is rebuilt from the current uid, so it is detached only while a user
        // is still signed in.
        if (permissionListener != null && user != null)
            usersRef.child(user.getUid())
                    .child("permission")
                    .removeEventListener(permissionListener);
    }

    /**
     * Holds one polling centre's record as a marker tag; the info-window and call handlers read
     * its fields when a marker is tapped.
     */
    public static class PollCenter {

        public String institute, centerNumber,
                headSir, headPhone,
                presidingOfficer, presidingPhone,
                police, policePhone,
                sit, upazila;

        public double latitude, longitude;

        /**
         * Fields are stored exactly as read, with any of the text fields possibly null; the
         * coordinates are the parsed values.
         */
        public PollCenter(String institute, String centerNumber,
                          String headSir, String headPhone,
                          String presidingOfficer, String presidingPhone,
                          String police, String policePhone,
                          String sit, String upazila,
                          double latitude, double longitude) {

            this.institute = institute;
            this.centerNumber = centerNumber;
            this.headSir = headSir;
            this.headPhone = headPhone;
            this.presidingOfficer = presidingOfficer;
            this.presidingPhone = presidingPhone;
            this.police = police;
            this.policePhone = policePhone;
            this.sit = sit;
            this.upazila = upazila;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /**
     * Marker tag for a user; battery and updatedAt are rewritten in place on each refresh, and the
     * other fields keep their values from when the marker was created.
     */
    public static class UserData {

        public String uid, name, role,
                email, phone;

        /**
         * Percent value from the device's last write, or 0 when none was stored.
         */
        public int battery;
        public long updatedAt;

        public UserData(String uid, String name,
                        String role, String email,
                        String phone,
                        int battery, long updatedAt) {

            this.uid = uid;
            this.name = name;
            this.role = role;
            this.email = email;
            this.phone = phone;
            this.battery = battery;
            this.updatedAt = updatedAt;
        }
    }

    /**
     * Exact, case-sensitive matches on six role strings; these are the same six strings
     * getRoleLogo maps to drawables.
     */
    private boolean isLogoRole(String role) {
        return role != null && (
                role.equals("Army") ||
                        role.equals("Police") ||
                        role.equals("BGB") ||
                        role.equals("Ansar VDP") ||
                        role.equals("RAB") ||
                        role.equals("Fire Fighter"));
    }

    /**
     * Exact matches, so a role such as "DC Sir" gets the authority icon, while merely containing
     * "DC" is enough for the contact hiding rule.
     */
    private boolean isAuthorityRole(String role) {
        return role != null && (
                role.equals("DC Sir") ||
                        role.equals("ADC Sir") ||
                        role.equals("UNO Sir") ||
                        role.equals("Magistrate"));
    }

    /**
     * Called only after isLogoRole has passed, so the role is non-null here; any other string maps
     * to 0.
     */
    private int getRoleLogo(String role) {
        switch (role) {
            case "Army": return R.drawable.army;
            case "Police": return R.drawable.police;
            case "BGB": return R.drawable.bgb;
            case "Ansar VDP": return R.drawable.ansar;
            case "RAB": return R.drawable.rab;
            case "Fire Fighter": return R.drawable.firefighter;
            default: return 0;
        }
    }

    /**
     * Draws an 80-pixel circle filled with the role's hue and the role's first letter in white at
     * its centre.
     */
    private BitmapDescriptor createColorTextMarker(String role) {

        int size = 80;

        Bitmap bitmap =
                Bitmap.createBitmap(
                        size,
                        size,
                        Bitmap.Config.ARGB_8888);

        Canvas canvas =
                new Canvas(bitmap);

        // The hue from getMarkerColor is drawn with full saturation and value, so a hue of 120
        // gives pure green.
        float hue = getMarkerColor(role);

        Paint circlePaint = new Paint();

        circlePaint.setColor(
                Color.HSVToColor(
                        new float[]{hue, 1f, 1f}));

        circlePaint.setAntiAlias(true);

        canvas.drawCircle(
                size / 2f,
                size / 2f,
                size / 2f,
                circlePaint);

        Paint textPaint = new Paint();

        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(40);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setAntiAlias(true);

        // Only the first character is used, upper-cased; a null or empty role shows "?".
        String initial =
                (role != null && !role.isEmpty())
                        ? role.substring(0, 1)
                        .toUpperCase()
                        : "?";

        Paint.FontMetrics fm =
                textPaint.getFontMetrics();

        // Centres the text vertically: with ascent -37 and descent 10, y = 40 - (-27 / 2) = 53.5,
        // which places the glyph middle at y 40.
        float y =
                size / 2f -
                        (fm.ascent + fm.descent) / 2;

        canvas.drawText(
                initial,
                size / 2f,
                y,
                textPaint);

        return BitmapDescriptorFactory
                .fromBitmap(bitmap);
    }

    /**
     * Draws a red ring and puts the role's logo inside it on a transparent 120-pixel bitmap.
     */
    private BitmapDescriptor createLogoMarkerOnly(int resId) {

        // A resource id of 0 produces no icon at all.
        if (resId == 0) return null;

        int size = 120;
        int circleStroke = 6;
        int logoPadding = 14;
        // 120 - 14 = 106 pixels, so the logo sits 7 pixels in from each edge, from 7 to 113.
        int logoSize = size - logoPadding;

        Bitmap bitmap =
                Bitmap.createBitmap(
                        size,
                        size,
                        Bitmap.Config.ARGB_8888);

        Canvas canvas =
                new Canvas(bitmap);

        Paint circlePaint = new Paint();

        circlePaint.setColor(Color.RED);
        circlePaint.setStyle(Paint.Style.STROKE);

        circlePaint.setStrokeWidth(
                circleStroke);

        circlePaint.setAntiAlias(true);

        // Radius 60 - 3 = 57 keeps the 6-pixel stroke, which is centred on the radius, fully
        // inside the 120-pixel bitmap.
        canvas.drawCircle(
                size / 2f,
                size / 2f,
                size / 2f - circleStroke / 2f,
                circlePaint);

        Bitmap logo =
                BitmapFactory
                        .decodeResource(
                                getResources(),
                                resId);

        // Scaled to a square, so a logo that is not square is stretched to fit.
        Bitmap resizedLogo =
                Bitmap.createScaledBitmap(
                        logo,
                        logoSize,
                        logoSize,
                        true);

        canvas.drawBitmap(
                resizedLogo,
                logoPadding / 2f,
                logoPadding / 2f,
                null);

        return BitmapDescriptorFactory
                .fromBitmap(bitmap);
    }

    /**
     * Makes a 160-pixel round icon: a filled border colour, a white disc, and the resource image
     * clipped to a circle in the middle.
     */
    private BitmapDescriptor createRoundLogoWithBorder(
            int resId, int borderColor) {

        int size = 160;
        int borderWidth = 10;
        int logoSize = 120;

        Bitmap bitmap =
                Bitmap.createBitmap(
                        size,
                        size,
                        Bitmap.Config.ARGB_8888);

        Canvas canvas =
                new Canvas(bitmap);

        float radius =
                size / 2f;

        Paint paint =
                new Paint(
                        Paint.ANTI_ALIAS_FLAG);

        paint.setColor(borderColor);

        // The border-coloured disc fills the whole bitmap; the white disc drawn next covers all
        // but its outer 10 pixels, which form the ring.
        canvas.drawCircle(
                radius,
                radius,
                radius,
                paint);

        paint.setColor(Color.WHITE);

        // Radius 80 - 10 = 70, leaving the 10-pixel border ring visible.
        canvas.drawCircle(
                radius,
                radius,
                radius - borderWidth,
                paint);

        Bitmap icon =
                BitmapFactory
                        .decodeResource(
                                getResources(),
                                resId);

        Bitmap resizedIcon =
                Bitmap.createScaledBitmap(
                        icon,
                        logoSize,
                        logoSize,
                        true);

        // CLAMP repeats the edge pixels outside the image, but the circle drawn below stays within
        // the image bounds.
        BitmapShader shader =
                new BitmapShader(
                        resizedIcon,
                        Shader.TileMode.CLAMP,
                        Shader.TileMode.CLAMP);

        Matrix matrix =
                new Matrix();

        // Moves the shader by 80 - 60 = 20 pixels on both axes, so the 120-pixel image spans 20 to
        // 140 and is centred.
        matrix.setTranslate(
                radius - logoSize / 2f,
                radius - logoSize / 2f);

        shader.setLocalMatrix(matrix);

        paint.setShader(shader);

        // Radius 60 matches half the image size, so the image fills the circle and its corners are
        // cut off to make it round.
        canvas.drawCircle(
                radius,
                radius,
                logoSize / 2f,
                paint);

        return BitmapDescriptorFactory
                .fromBitmap(bitmap);
    }

    /**
     * Polling-centre icon: a circle in the given hue with the centre number drawn in white and
     * centred with the same font-metrics rule as the role markers.
     */
    private BitmapDescriptor createTextMarker(
            String number, float hue) {

        int size = 80;

        Bitmap bitmap =
                Bitmap.createBitmap(
                        size,
                        size,
                        Bitmap.Config.ARGB_8888);

        Canvas canvas =
                new Canvas(bitmap);

        Paint circlePaint = new Paint();

        circlePaint.setColor(
                Color.HSVToColor(
                        new float[]{hue, 1f, 1f}));

        circlePaint.setAntiAlias(true);

        canvas.drawCircle(
                size / 2f,
                size / 2f,
                size / 2f,
                circlePaint);

        Paint textPaint = new Paint();

        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(40);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setAntiAlias(true);

        Paint.FontMetrics fm =
                textPaint.getFontMetrics();

        float y =
                size / 2f -
                        (fm.ascent + fm.descent) / 2;

        // A label longer than one or two digits at text size 40 can reach past the 80-pixel
        // circle.
        canvas.drawText(
                number != null ? number : "?",
                size / 2f,
                y,
                textPaint);

        return BitmapDescriptorFactory
                .fromBitmap(bitmap);
    }

    /**
     * Hue for role markers that have no logo: yellow when the role is null, fixed hues for six
     * exact role names, and red for any other role.
     */
    private float getMarkerColor(String role) {

        if (role == null)
            return BitmapDescriptorFactory.HUE_YELLOW;

        switch (role) {

            case "ICT Officer":
                return BitmapDescriptorFactory.HUE_GREEN;

            case "Staff":
                return BitmapDescriptorFactory.HUE_CYAN;

            case "Presiding Officer":
                return BitmapDescriptorFactory.HUE_MAGENTA;

            case "AP":
                return BitmapDescriptorFactory.HUE_ROSE;

            case "Volunteer":
                return BitmapDescriptorFactory.HUE_ORANGE;

            case "Others":
                return BitmapDescriptorFactory.HUE_BLUE;

            default:
                return BitmapDescriptorFactory.HUE_RED;
        }
    }

    /**
     * Location.distanceBetween writes the distance in metres into result[0], and only that first
     * slot is read.
     */
    private float getDistanceInMeters(
            LatLng from, LatLng to) {

        float[] result = new float[1];

        Location.distanceBetween(
                from.latitude,
                from.longitude,
                to.latitude,
                to.longitude,
                result);

        return result[0];
    }

    /**
     * Below 1000 metres the value is rounded to whole metres; from 1000 up it is shown in
     * kilometres with two decimals, using the default locale's number format.
     */
    private String formatDistance(float distance) {

        if (distance < 1000) {

            return String.format(
                    Locale.getDefault(),
                    "%.0f m",
                    distance);

        } else {

            return String.format(
                    Locale.getDefault(),
                    "%.2f km",
                    distance / 1000);
        }
    }

    /**
     * Looks up the platform's status-bar height by resource name, and returns 0 when no such
     * resource exists.
     */
    private int getStatusBarHeight() {

        int result = 0;

        int resourceId =
                getResources()
                        .getIdentifier(
                                "status_bar_height",
                                "dimen",
                                "android");

        // getIdentifier returns 0 for an unknown name, so only a positive id is resolved to a
        // pixel size.
        if (resourceId > 0)
            result =
                    getResources()
                            .getDimensionPixelSize(
                                    resourceId);

        return result;
    }

    /**
     * Same name lookup as getStatusBarHeight; the value is used, plus 50 pixels, as the map's
     * bottom padding so its built-in controls stay clear of the navigation bar.
     */
    private int getNavigationBarHeight() {

        int result = 0;

        int resourceId =
                getResources()
                        .getIdentifier(
                                "navigation_bar_height",
                                "dimen",
                                "android");

        if (resourceId > 0)
            result =
                    getResources()
                            .getDimensionPixelSize(
                                    resourceId);

        return result;
    }
}
