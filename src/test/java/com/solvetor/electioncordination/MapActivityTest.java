/*
 * Robolectric tests of MapActivity against a seeded database. They cover which user and
 * poll-centre markers a thana shows, and the upload of each location fix with battery and time.
 * They also cover the permission gate back to the hub, visit mode's route to a selected user, and
 * the marker taps, info windows and call dialogs. seed() runs before every test: it grants fine
 * location, signs in as me, and writes five users and three poll centres. Me, Karim, Rahim, p1 and
 * p2 share thana Sadar, while Far and p3 are in Other.
 */
package com.solvetor.electioncordination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    /**
     * Equals me's seeded coordinates, so camera and route checks compare against where me starts.
     */
    private static final LatLng ME = new LatLng(23.0, 90.0);

    @Before
    public void seed() {
        // Granted before any start, so the activity can register for fixes without prompting; one
        // test denies it again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Db.signIn("me");
        Db.put("Users/me", user("Me", "Staff", "Sadar", null, 23.0, 90.0, 80));
        Db.put("Users/police", user("Karim", "Police", "Sadar", "0171", 23.01, 90.01, 55));
        Db.put("Users/dc", user("Rahim", "DC Sir", "Sadar", "0181", 23.02, 90.02, 60));
        Db.put("Users/far", user("Far", "Staff", "Other", "0191", 24.0, 91.0, 70));
        // nofix has no location child; the expected marker names leave it out, so a user without
        // coordinates gets no marker.
        Db.put("Users/nofix", Db.node("name", "No Fix", "thana", "Sadar", "permission", true));
        // Poll-centre numbers and coordinates are seeded as strings, unlike the users' double
        // coordinates.
        Db.put("PollCenters/p1", Db.node("upazila", "Sadar", "center_name", "Govt School", "center_number", "12",
                "sit", "1", "head_sir", "Head", "head_phone", "0193", "presiding_officer", "PO",
                "presiding_phone", "0191", "police", "PC", "police_phone", "0192",
                "latitude", "23.05", "longitude", "90.05"));
        // p2 carries only the number, seat and position, with no name or officer fields.
        Db.put("PollCenters/p2", Db.node("upazila", "Sadar", "center_number", "13", "sit", "2",
                "latitude", "23.06", "longitude", "90.06"));
        Db.put("PollCenters/p3", Db.node("upazila", "Other", "center_number", "14", "sit", "1",
                "latitude", "24.1", "longitude", "91.1"));
    }

    private static Map<String, Object> user(String name, String role, String thana, String phone,
                                            double lat, double lon, int battery) {
        return Db.node("name", name, "role", role, "thana", thana, "phone", phone, "email", name + "@mail.bd",
                "permission", true, "location", Db.node("latitude", lat, "longitude", lon,
                        "battery", battery, "updated_at", 1_700_000_000_000L));
    }

    /**
     * Each call builds a fresh activity with the given intent; an empty Intent is the normal live
     * map.
     */
    private static MapActivity start(Intent intent) {
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        // Drains the looper so the database callbacks started during setup have run.
        Db.idle();
        return activity;
    }

    private static GoogleMap mapOf(MapActivity activity) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mapFragment))
                .getMapAsync(ready -> map[0] = ready);
        // getMapAsync hands the map over in a callback; idling runs it so map[0] is set before
        // returning.
        Db.idle();
        return map[0];
    }

    private static ShadowLocationManager locationManager() {
        // The shadow of the application's LocationManager; its simulateLocation reaches listeners
        // that the activity registered.
        return shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE));
    }

    private static Location fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private static Marker markerWithTag(GoogleMap map, Class<?> tagType, String text) {
        for (Marker marker : map.getMarkers()) {
            Object tag = marker.getTag();
            // UserData is matched by name and PollCenter by centerNumber; String.valueOf turns a
            // null centre number into the text null, which the missing-number test looks up.
            if (tagType.isInstance(tag) && String.valueOf(tag instanceof MapActivity.UserData
                    ? ((MapActivity.UserData) tag).name : ((MapActivity.PollCenter) tag).centerNumber).equals(text)) {
                return marker;
            }
        }
        return null;
    }

    private static List<String> userNames(GoogleMap map) {
        List<String> names = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            if (marker.getTag() instanceof MapActivity.UserData) names.add(((MapActivity.UserData) marker.getTag()).name);
        }
        // Sorted, so the assertions do not depend on the order markers were added.
        names.sort(null);
        return names;
    }

    @Test
    public void liveMapShowsTheThanaAndUploadsEachFix() {
        // A sticky battery broadcast of level 42 over scale 100, expected back as 42 percent in
        // the upload.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100));
        GoogleMap map = mapOf(start(new Intent()));

        // Sadar users that have a location: Far is in Other and No Fix has none.
        assertEquals(List.of("Karim", "Me", "Rahim"), userNames(map));
        assertNotNull(markerWithTag(map, MapActivity.PollCenter.class, "12"));
        assertNotNull(markerWithTag(map, MapActivity.PollCenter.class, "13"));
        // p3 lies in thana Other, so it gets no marker.
        assertNull(markerWithTag(map, MapActivity.PollCenter.class, "14"));
        // The camera centres on me's stored position at zoom 15.
        assertEquals(ME, map.getCamera().target);
        assertEquals(15f, map.getCamera().zoom, 0f);

        // Lower bound for updated_at, taken before the fix is sent.
        long before = System.currentTimeMillis();
        locationManager().simulateLocation(fix(23.1, 90.1));
        Db.idle();
        Map<?, ?> uploaded = (Map<?, ?>) Db.get("Users/me/location");
        assertEquals(23.1, uploaded.get("latitude"));
        assertEquals(90.1, uploaded.get("longitude"));
        // The database hands integral numbers back as Long, hence 42L.
        assertEquals(42L, uploaded.get("battery"));
        assertTrue((Long) uploaded.get("updated_at") >= before);
        // The map follows the upload through its listener on Users.
        assertEquals(new LatLng(23.1, 90.1), markerWithTag(map, MapActivity.UserData.class, "Me").getPosition());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPollCentreWithoutANumberStillGetsItsMarker() {
        // p4 has no center_number, and its marker is still expected, found under the text null.
        Db.put("PollCenters/p4", Db.node("upazila", "Sadar", "sit", "1", "latitude", "23.07", "longitude", "90.07"));
        GoogleMap map = mapOf(start(new Intent()));
        assertNotNull(markerWithTag(map, MapActivity.PollCenter.class, "null"));
    }

    @Test
    public void locationUploadStartsOnceThePermissionIsGranted() {
        // Denied at start, so the activity has to ask and cannot upload until answered.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MapActivity activity = start(new Intent());
        // Reads back the request the activity made, so the answer uses its own request code and
        // permission list.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Robolectric does not deliver the result by itself, so the test calls the callback after
        // granting.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        locationManager().simulateLocation(fix(23.1, 90.1));
        Db.idle();
        assertEquals(23.1, ((Map<?, ?>) Db.get("Users/me/location")).get("latitude"));
    }

    @Test
    public void aClosedMapStopsFollowingUsers() {
        // setup() creates, starts, resumes and shows the activity; the controller is kept to drive
        // the teardown.
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class, new Intent()).setup();
        Db.idle();
        GoogleMap map = mapOf(controller.get());
        // After destroy, a new Sadar user written to Users must not get a marker, which shows the
        // Users listener was removed.
        controller.pause().stop().destroy();
        Db.put("Users/newcomer", user("Newcomer", "Staff", "Sadar", null, 23.03, 90.03, 10));
        Db.idle();
        assertNull(markerWithTag(map, MapActivity.UserData.class, "Newcomer"));
    }

    @Test
    public void districtSeesEveryThana() {
        // Writing only the thana child keeps the rest of me's node; District shows Far and p3 from
        // Other as well.
        Db.put("Users/me/thana", "District");
        GoogleMap map = mapOf(start(new Intent()));

        assertEquals(List.of("Far", "Karim", "Me", "Rahim"), userNames(map));
        assertNotNull(markerWithTag(map, MapActivity.PollCenter.class, "14"));
    }

    @Test
    public void permissionGateSendsTheUserToTheHub() {
        // Checked at start: with permission false, the user is sent to the hub and no markers are
        // added.
        Db.put("Users/me/permission", false);
        MapActivity refused = start(new Intent());
        assertSentToHub(refused);
        assertTrue(mapOf(refused).getMarkers().isEmpty());

        Db.put("Users/me/permission", true);
        MapActivity open = start(new Intent());
        // Clears any intent already recorded, so the next check sees only the one caused by
        // revoking.
        shadowOf(open).getNextStartedActivity();
        // Revoking while the map is open must redirect too, so the gate follows the value live.
        Db.put("Users/me/permission", false);
        Db.idle();
        assertSentToHub(open);
    }

    private static void assertSentToHub(MapActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ControlActivity.class.getName(), next.getComponent().getClassName());
        // NEW_TASK with CLEAR_TASK makes the hub replace the task's back stack, so back does not
        // return to the map.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void visitModeMarksTheSelectedUserWithARouteFromOwnPosition() {
        LatLng target = new LatLng(23.3, 90.3);
        // With visitMode search_user, lat and lon pick the target that is expected as the Selected
        // User marker.
        Intent visit = new Intent().putExtra("lat", target.latitude).putExtra("lon", target.longitude)
                .putExtra("visitMode", "search_user");
        ActivityController<MapActivity> controller =
                Robolectric.buildActivity(MapActivity.class, visit).create().start().resume();
        // The phone's first fix arrives before the map is ready.
        while (locationManager().getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty()) {
            // Runs queued main-thread tasks one at a time, just until the GPS listener is
            // registered.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Feeds the first fix, 23.1, 90.1, straight to the registered listener.
        locationManager().getLocationUpdateListeners(LocationManager.GPS_PROVIDER).get(0)
                .onLocationChanged(fix(23.1, 90.1));
        MapActivity activity = controller.visible().get();
        GoogleMap map = mapOf(activity);

        Marker selected = null;
        for (Marker marker : map.getMarkers()) if ("Selected User".equals(marker.getTitle())) selected = marker;
        assertEquals(target, selected.getPosition());
        // An azure hue sets the selected user apart from the other markers.
        assertEquals(BitmapDescriptorFactory.HUE_AZURE, selected.getIcon().hue, 0f);
        Polyline route = map.getPolylines().get(0);
        // The route starts at the phone's fix, not at me's stored 23.0, 90.0.
        assertEquals(List.of(new LatLng(23.1, 90.1), target), route.getPoints());
        assertEquals(Color.RED, route.getColor());
        // The camera fits the route, not the user's own marker.
        assertEquals(23.2, map.getCamera().target.latitude, 1e-9);
        assertEquals(90.2, map.getCamera().target.longitude, 1e-9);
    }

    @Test
    public void markerTapsDrawARouteAndInfoWindowsShowThePopups() {
        MapActivity activity = start(new Intent());
        // A fix at me's own position, so the route's first point equals ME.
        locationManager().simulateLocation(fix(23.0, 90.0));
        Db.idle();
        GoogleMap map = mapOf(activity);

        Marker police = markerWithTag(map, MapActivity.UserData.class, "Karim");
        // Tapping a user marker draws a red route from the own position to that marker.
        map.tapMarker(police);
        assertEquals(1, map.getPolylines().size());
        assertEquals(List.of(ME, police.getPosition()), map.getPolylines().get(0).getPoints());
        assertEquals(Color.RED, map.getPolylines().get(0).getColor());
        View popup = map.getInfoWindow();
        assertEquals("Karim", text(popup, R.id.tvName));
        assertEquals("Police", text(popup, R.id.tvRole));
        // Karim's seeded battery of 55 is shown as a percentage.
        assertEquals("55%", text(popup, R.id.tvBatteryPercent));
        assertEquals("Karim@mail.bd", text(popup, R.id.tvEmail));
        assertEquals("0171", text(popup, R.id.tvPhone));
        // Only the unit is checked, not the computed distance.
        assertTrue(text(popup, R.id.tvDistance).endsWith(" km"));

        map.tapMarker(markerWithTag(map, MapActivity.UserData.class, "Rahim"));
        // Still one polyline: a second tap replaces the route instead of adding one.
        assertEquals(1, map.getPolylines().size());
        // Rahim is DC Sir, so his seeded email and phone are hidden, while Police Karim's are
        // shown.
        assertEquals("Not Public", text(map.getInfoWindow(), R.id.tvEmail));
        assertEquals("Not Public", text(map.getInfoWindow(), R.id.tvPhone));

        map.tapMarker(markerWithTag(map, MapActivity.PollCenter.class, "12"));
        assertEquals("Govt School", text(map.getInfoWindow(), R.id.tvInstitute));
        // Only the prefix is pinned; the text after the seat number is not checked.
        assertTrue(text(map.getInfoWindow(), R.id.tvPollSit).startsWith("Center: 12 | Sit: 1 | "));
        assertEquals("Presiding: PO", text(map.getInfoWindow(), R.id.tvPresidingOfficer));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void infoWindowTapsOfferCallsExceptToProtectedRolesOrMissingNumbers() {
        MapActivity activity = start(new Intent());
        GoogleMap map = mapOf(activity);

        map.tapInfoWindow(markerWithTag(map, MapActivity.UserData.class, "Karim"));
        AlertDialog call = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog starts a dial intent for Karim's 0171.
        call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Db.idle();
        assertDials(activity, "0171");

        map.tapInfoWindow(markerWithTag(map, MapActivity.UserData.class, "Rahim"));
        // For DC Sir there is only a toast, with no dialog or dial.
        assertEquals("Call not allowed for this role", ShadowToast.getTextOfLatestToast());
        // Newcomer is seeded with a null phone, so the call path finds no number.
        Db.put("Users/newcomer", user("Newcomer", "Staff", "Sadar", null, 23.03, 90.03, 10));
        Db.idle();
        map.tapInfoWindow(markerWithTag(map, MapActivity.UserData.class, "Newcomer"));
        assertEquals("No number available", ShadowToast.getTextOfLatestToast());
        // Neither refused tap started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        map.tapInfoWindow(markerWithTag(map, MapActivity.PollCenter.class, "12"));
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // p1 has three numbers: head, presiding and police.
        assertEquals(3, choices.getCount());
        // Position 1, the second entry, dials 0192, which is p1's police_phone.
        choices.performItemClick(null, 1, 1);
        Db.idle();
        assertDials(activity, "0192");
    }

    private static void assertDials(MapActivity activity, String number) {
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + number, dial.getDataString());
    }
}
