/*
 * Robolectric tests of the admin list. Each test seeds Controller and Users, opens
 * AdminsPanelActivity, and checks which rows appear. It also checks what the deny and user buttons
 * write back. Seeding comes before open() because the screen reads on start, and Db.idle() lets
 * those reads and later writes complete.
 */
package com.solvetor.electioncordination;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdminsPanelActivityTest {

    /**
     * Builds and resumes the activity, then drains the main looper so the database callbacks have
     * filled the list before any assertion.
     */
    private static RecyclerView open() {
        RecyclerView list = Robolectric.buildActivity(AdminsPanelActivity.class).setup().get()
                .findViewById(R.id.usersRecyclerView);
        Db.idle();
        return list;
    }

    @Test
    public void adminsAreListedAndDemoted() {
        // c is false and gone has no Users profile; the expected rows show that only a and b are
        // listed.
        Db.put("Controller", Db.node("a", true, "b", true, "c", false, "gone", true));
        Db.put("Users/a", Db.node("name", "Karim", "email", "karim@mail.bd", "thana", "Sadar", "permission", true));
        Db.put("Users/b", Db.node("name", "Rahim", "email", "rahim@mail.bd", "thana", "Other", "permission", true));
        Db.put("Users/c", Db.node("name", "Selim", "permission", true));
        RecyclerView list = open();
        assertEquals(List.of("Karim", "Rahim"), Rows.texts(list, R.id.adminNameTv));
        // Rahim's thana differs from Karim's, so this shows each row carries its own admin's
        // thana, with the Thana: prefix.
        assertEquals("Thana: Other", Rows.text(Rows.withText(list, R.id.adminNameTv, "Rahim"), R.id.adminThanaTv));

        // denyBtn both clears Controller/a and revokes Users/a/permission, and removes Karim's
        // row.
        Rows.withText(list, R.id.adminNameTv, "Karim").findViewById(R.id.denyBtn).performClick();
        Db.idle();
        assertEquals(false, Db.get("Controller/a"));
        assertEquals(false, Db.get("Users/a/permission"));
        assertEquals(List.of("Rahim"), Rows.texts(list, R.id.adminNameTv));

        // userBtn clears Controller/b but leaves permission true, then toasts that and removes the
        // row.
        Rows.withText(list, R.id.adminNameTv, "Rahim").findViewById(R.id.userBtn).performClick();
        Db.idle();
        assertEquals(false, Db.get("Controller/b"));
        assertEquals(true, Db.get("Users/b/permission"));
        assertEquals("Rahim is no longer Admin (User permission remains)", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), Rows.texts(list, R.id.adminNameTv));
    }

    @Test
    public void twoQuickDemotionsRemoveTheirOwnRows() {
        Db.put("Controller", Db.node("a", true, "b", true, "c", true));
        Db.put("Users/a", Db.node("name", "Karim", "permission", true));
        Db.put("Users/b", Db.node("name", "Rahim", "permission", true));
        Db.put("Users/c", Db.node("name", "Selim", "permission", true));
        RecyclerView list = open();
        // Both taps land before either write's callback runs.
        Rows.withText(list, R.id.adminNameTv, "Karim").findViewById(R.id.userBtn).performClick();
        Rows.withText(list, R.id.adminNameTv, "Rahim").findViewById(R.id.userBtn).performClick();
        Db.idle();
        // Only Selim remains: each write's callback removed its own admin, not whatever row sat at
        // a position captured at tap time.
        assertEquals(List.of("Selim"), Rows.texts(list, R.id.adminNameTv));
    }

    @Test
    public void noAdminsIsReported() {
        // The only Controller entry is false, so no admin qualifies and the screen reports it with
        // a toast.
        Db.put("Controller/c", false);
        open();
        assertEquals("No admins found", ShadowToast.getTextOfLatestToast());
    }
}
