/*
 * Seeds five users and opens the search screen with or without a thana extra. It checks which rows
 * appear, what the call and map buttons do, how protected roles are hidden, and what toast a
 * missing extra or an empty result gives. @Before seeds the same records before each test. open
 * calls Db.idle after setup, before any row is read.
 */
package com.solvetor.electioncordination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchUserActivityTest {

    @Before
    public void seed() {
        // Karim has a phone and a nested location, so both of his buttons act.
        Db.put("Users/a", Db.node("name", "Karim", "email", "karim@mail.bd", "role", "Staff", "thana", "Sadar",
                "phone", "0171", "permission", true, "location",
                Db.node("latitude", 23.5, "longitude", 90.5, "battery", 40, "updated_at", 1L)));
        // The role "UNO Sir" is the one the protected-role test expects to be hidden.
        Db.put("Users/b", Db.node("name", "Rahim", "email", "rahim@mail.bd", "role", "UNO Sir", "thana", "Sadar",
                "phone", "0181", "permission", true));
        // Permission is false, so no list in these tests shows this user.
        Db.put("Users/c", Db.node("name", "Waiting", "role", "Staff", "thana", "Sadar", "permission", false));
        // Far belongs to another thana and appears only in the district listing.
        Db.put("Users/d", Db.node("name", "Far", "role", "AP", "thana", "Other", "permission", true));
        // Selim has neither a phone nor a location, so each of his buttons gives a toast instead
        // of an intent.
        Db.put("Users/e", Db.node("name", "Selim", "email", "selim@mail.bd", "role", "Volunteer", "thana", "Sadar",
                "permission", true));
    }

    private static SearchUserActivity open(String thana) {
        Intent intent = new Intent();
        // For null the extra is left out entirely, which is the case expected to finish the
        // activity.
        if (thana != null) intent.putExtra("thana", thana);
        SearchUserActivity activity = Robolectric.buildActivity(SearchUserActivity.class, intent).setup().get();
        Db.idle();
        return activity;
    }

    @Test
    public void listsPermittedUsersOfTheThanaAndActsOnThem() {
        SearchUserActivity activity = open("Sadar");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The expected order matches keys a, b, e. Waiting drops out for lacking permission and
        // Far for its thana.
        assertEquals(List.of("Karim", "Rahim", "Selim"), Rows.texts(list, R.id.nameTv));

        View karim = Rows.withText(list, R.id.nameTv, "Karim");
        karim.findViewById(R.id.btnCall).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the stored phone as a tel: URI.
        assertEquals("tel:0171", dial.getDataString());
        karim.findViewById(R.id.btnMap).performClick();
        Intent visit = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), visit.getComponent().getClassName());
        // Both coordinates come from the nested location node. A delta of 0 demands exact
        // equality.
        assertEquals(23.5, visit.getDoubleExtra("lat", 0), 0);
        assertEquals(90.5, visit.getDoubleExtra("lon", 0), 0);
        assertEquals("search_user", visit.getStringExtra("visitMode"));

        View selim = Rows.withText(list, R.id.nameTv, "Selim");
        selim.findViewById(R.id.btnCall).performClick();
        assertEquals("Phone number not available", ShadowToast.getTextOfLatestToast());
        selim.findViewById(R.id.btnMap).performClick();
        assertEquals("Location not available", ShadowToast.getTextOfLatestToast());

        ((SearchView) activity.findViewById(R.id.searchView)).setQuery("  VOLUN ", false);
        assertEquals(List.of("Selim"), Rows.texts(list, R.id.nameTv));
        ((SearchView) activity.findViewById(R.id.searchView)).setQuery("mail.bd", false);
        assertEquals(List.of("Karim", "Rahim", "Selim"), Rows.texts(list, R.id.nameTv));
    }

    @Test
    public void protectedRolesHideContactAndMap() {
        RecyclerView list = open("Sadar").findViewById(R.id.recyclerView);

        View rahim = Rows.withText(list, R.id.nameTv, "Rahim");
        // Rahim's email text is replaced and both actions are gone, while Karim's row still shows
        // his real email.
        assertEquals("Protected User", Rows.text(rahim, R.id.emailTv));
        assertEquals(View.GONE, rahim.findViewById(R.id.btnCall).getVisibility());
        assertEquals(View.GONE, rahim.findViewById(R.id.btnMap).getVisibility());
        // The notice comes from tapping the row itself, not from a button.
        rahim.performClick();
        assertEquals("This user's information is protected", ShadowToast.getTextOfLatestToast());
        assertEquals("karim@mail.bd", Rows.text(Rows.withText(list, R.id.nameTv, "Karim"), R.id.emailTv));
    }

    @Test
    public void districtListsEveryPermittedUser() {
        RecyclerView list = open("district").findViewById(R.id.recyclerView);
        // With "district" the thana filter is dropped, so Far joins in key order a, b, d, e, and
        // Waiting still stays out.
        assertEquals(List.of("Karim", "Rahim", "Far", "Selim"), Rows.texts(list, R.id.nameTv));
    }

    @Test
    public void missingThanaOrNobodyFoundIsReported() {
        // With no extra the screen toasts and finishes itself during setup.
        SearchUserActivity activity = open(null);
        assertEquals("User area info missing", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // A thana with no permitted user leaves the list empty and reports that.
        open("Nowhere");
        assertEquals("No users found", ShadowToast.getTextOfLatestToast());
    }
}
