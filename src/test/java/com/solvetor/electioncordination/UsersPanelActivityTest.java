/*
 * Seeds three users with different roles, thanas and permission flags, then opens the admin panel.
 * Each test clicks a row's button or types a query and checks the stored values and the rows
 * shown. @Before keeps the panel and its list in fields. Every check re-reads rows through Rows
 * after the click and Db.idle, so it sees the rebuilt list.
 */
package com.solvetor.electioncordination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
public class UsersPanelActivityTest {

    private UsersPanelActivity panel;
    private RecyclerView list;

    @Before
    public void open() {
        Db.put("Users/a", Db.node("name", "Karim", "email", "karim@mail.bd", "role", "Staff", "thana", "Sadar",
                "permission", true, "location",
                Db.node("latitude", 23.5, "longitude", 90.5, "battery", 40, "updated_at", 1L)));
        // "ADC Sir" is shown as protected: the email line reads "Email: Protected".
        Db.put("Users/b", Db.node("name", "Rahim", "email", "rahim@mail.bd", "role", "ADC Sir", "thana", "Sadar",
                "permission", false));
        // Selim has no role stored.
        Db.put("Users/c", Db.node("name", "Selim", "email", "selim@mail.bd", "thana", "Other", "permission", false));
        panel = Robolectric.buildActivity(UsersPanelActivity.class).setup().get();
        Db.idle();
        list = panel.findViewById(R.id.usersRecyclerView);
    }

    /**
     * The row is fetched again on each call, because a click can rebuild the list and leave an
     * older row view stale.
     */
    private View row(String name) {
        return Rows.withText(list, R.id.userNameTv, name);
    }

    @Test
    public void grantAndRevokeChangeThePermission() {
        // Selim starts without permission, so the button offers Grant. After the click the stored
        // flag is true and the label reads Revoke.
        assertEquals("Grant", Rows.text(row("Selim"), R.id.grantBtn));
        row("Selim").findViewById(R.id.grantBtn).performClick();
        Db.idle();
        assertEquals(true, Db.get("Users/c/permission"));
        assertEquals("Revoke", Rows.text(row("Selim"), R.id.grantBtn));

        // Revoking Karim must also clear his stored location node, not only the flag.
        row("Karim").findViewById(R.id.grantBtn).performClick();
        Db.idle();
        assertEquals(false, Db.get("Users/a/permission"));
        assertNull(Db.get("Users/a/location"));
        assertEquals("Grant", Rows.text(row("Karim"), R.id.grantBtn));
    }

    @Test
    public void makeControllerWritesBothFlagsAndTheRowLeaves() {
        // One click writes Controller/b and also sets Rahim's permission to true.
        row("Rahim").findViewById(R.id.adminBtn).performClick();
        Db.idle();
        assertEquals(true, Db.get("Controller/b"));
        assertEquals(true, Db.get("Users/b/permission"));
        assertEquals("Rahim is now a Controller!", ShadowToast.getTextOfLatestToast());
        // Rahim's row leaves the list once he is a controller.
        assertEquals(List.of("Karim", "Selim"), Rows.texts(list, R.id.userNameTv));
    }

    @Test
    public void typingFiltersByNameEmailOrRole() {
        assertEquals("Email: Protected", Rows.text(row("Rahim"), R.id.userEmailTv));
        SearchView search = panel.findViewById(R.id.userSearchView);
        // "adc" matches only Rahim's role, regardless of case.
        search.setQuery("adc", false);
        Db.idle();
        assertEquals(List.of("Rahim"), Rows.texts(list, R.id.userNameTv));
        // "SELIM@" matches Selim's email in upper case.
        search.setQuery("SELIM@", false);
        Db.idle();
        assertEquals(List.of("Selim"), Rows.texts(list, R.id.userNameTv));
        // "sadar" is a thana, not a name, email or role, so nothing matches.
        search.setQuery("sadar", false);
        Db.idle();
        assertEquals(List.of(), Rows.texts(list, R.id.userNameTv));
        // An empty query brings back all three rows in their first order, including Selim, who has
        // no role.
        search.setQuery("", false);
        Db.idle();
        assertEquals(List.of("Karim", "Rahim", "Selim"), Rows.texts(list, R.id.userNameTv));
    }

    @Test
    public void visitMapOpensTheMapAtTheUser() {
        row("Karim").findViewById(R.id.visitMapBtn).performClick();
        Intent visit = shadowOf(panel).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), visit.getComponent().getClassName());
        assertEquals(23.5, visit.getDoubleExtra("lat", 0), 0);
        assertEquals("search_user", visit.getStringExtra("visitMode"));

        // Selim has no location node, so a toast replaces the map.
        row("Selim").findViewById(R.id.visitMapBtn).performClick();
        assertEquals("Location not available", ShadowToast.getTextOfLatestToast());
    }
}
