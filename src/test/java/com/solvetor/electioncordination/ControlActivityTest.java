/*
 * Robolectric tests for the hub. One checks that the manifest's launcher entry resolves to
 * ControlActivity and that its visible texts appear in the expected order. Others check that each
 * button records the right start intent, including the thana extra that the search button reads
 * from the database when a user is signed in.
 */
package com.solvetor.electioncordination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ControlActivityTest {

    /** Also the README's start: starts the manifest's LAUNCHER activity and prints its screen. */
    @Test
    public void launcherStartsTheHub() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app's own activities.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> start = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        // Starts it with the same launch intent the launcher would send.
        Activity hub = Robolectric.buildActivity(start, launch).setup().get();

        List<String> texts = new ArrayList<>();
        collectTexts(hub.getWindow().getDecorView(), texts);
        System.out.println("Started " + launcher.activityInfo.name + "; its screen shows:");
        for (String text : texts) System.out.println("  " + text);
        assertEquals(ControlActivity.class, start);
        // The order is the depth-first walk of collectTexts: five button labels, then the title,
        // where it sits later in the window's view tree.
        assertEquals(List.of("Live Map", "Search Users", "Manage Admins", "Manage Users",
                "Reset Password", "Election Cordination"), texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        // Hidden or gone views are skipped together with their whole subtrees.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty TextViews, buttons included, add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void eachButtonOpensItsScreen() {
        // A signed-in user with thana Sadar makes the search button attach that extra.
        Db.signIn("u1");
        Db.put("Users/u1", Db.node("thana", "Sadar"));
        ControlActivity hub = Robolectric.buildActivity(ControlActivity.class).setup().get();

        assertOpens(hub, R.id.btnMap, MapActivity.class);
        Intent search = assertOpens(hub, R.id.searchUsersBtn, SearchUserActivity.class);
        assertEquals("Sadar", search.getStringExtra("thana"));
        assertOpens(hub, R.id.viewAdminUsersBtn, AdminsPanelActivity.class);
        assertOpens(hub, R.id.viewNormalUsersBtn, UsersPanelActivity.class);
        assertOpens(hub, R.id.resetLink, ResetPasswordActivity.class);
    }

    @Test
    public void searchWithoutSignedInUserHasNoThana() {
        // No signIn here, so the hub finds no current user and starts search without the extra.
        ControlActivity hub = Robolectric.buildActivity(ControlActivity.class).setup().get();
        Intent search = assertOpens(hub, R.id.searchUsersBtn, SearchUserActivity.class);
        assertFalse(search.hasExtra("thana"));
    }

    private static Intent assertOpens(Activity hub, int buttonId, Class<?> screen) {
        hub.findViewById(buttonId).performClick();
        // The search button starts its screen only inside a database callback, so the looper is
        // drained before reading what was started.
        Db.idle();
        // getNextStartedActivity consumes the recorded intent, so each call sees only this
        // button's start.
        Intent started = shadowOf(hub).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }
}
