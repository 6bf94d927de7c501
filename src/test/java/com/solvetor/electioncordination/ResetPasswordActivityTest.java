/*
 * Uses one reset screen for three inputs in turn: a blank field, a padded valid address and a
 * malformed address. After each click it checks the latest toast. The last expected text is
 * FirebaseAuth's "badly formatted" exception message with "Error: " in front.
 */
package com.solvetor.electioncordination;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    @Test
    public void resetAsksForAnEmailAndReportsTheResult() {
        ResetPasswordActivity screen = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        EditText email = screen.findViewById(R.id.email);

        // Spaces alone must be turned away in the same way as an empty field.
        email.setText("   ");
        screen.findViewById(R.id.resetBtn).performClick();
        assertEquals("Please enter your email", ShadowToast.getTextOfLatestToast());

        // This passes only if the screen trims the address first. FirebaseAuth's pattern must
        // match the whole string and allows no whitespace, so the leading space alone would fail
        // it.
        email.setText(" officer@mail.bd ");
        screen.findViewById(R.id.resetBtn).performClick();
        Db.idle();
        assertEquals("Reset email sent successfully", ShadowToast.getTextOfLatestToast());

        // There is no @, so the pattern fails and the message from the failed task is shown.
        email.setText("officer");
        screen.findViewById(R.id.resetBtn).performClick();
        Db.idle();
        assertEquals("Error: The email address is badly formatted.", ShadowToast.getTextOfLatestToast());
    }
}
