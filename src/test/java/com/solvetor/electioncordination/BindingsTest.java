/*
 * Checks the generated view bindings for popup_user and user_card_item. Inflating sets every
 * public field. Binding a layout that lacks a required id throws a NullPointerException whose
 * message names that id.
 */
package com.solvetor.electioncordination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.View;

import com.solvetor.electioncordination.databinding.PopupUserBinding;
import com.solvetor.electioncordination.databinding.UserCardItemBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    /**
     * An activity's inflater carries its theme, unlike an inflater taken from the bare
     * application.
     */
    private final LayoutInflater inflater =
            Robolectric.buildActivity(ControlActivity.class).setup().get().getLayoutInflater();

    @Test
    public void bindingsFindEveryView() throws Exception {
        PopupUserBinding popup = PopupUserBinding.inflate(inflater);
        UserCardItemBinding card = UserCardItemBinding.inflate(inflater);
        for (Object binding : new Object[] {popup, card}) {
            // Reflects over the public fields, so any view later added to either layout is checked
            // too.
            for (Field field : binding.getClass().getFields()) assertNotNull(field.getName(), field.get(binding));
        }
        // The card's root view itself has the id cardBd, so the field and getRoot() are one
        // object.
        assertSame(card.getRoot(), card.cardBd);
        assertEquals(R.id.ic_admin_panel_settings, card.icAdminPanelSettings.getId());
    }

    @Test
    public void aMissingViewIsNamed() {
        // popup_pollcenter serves only as a layout lacking the ids that each binding requires.
        View pollPopup = inflater.inflate(R.layout.popup_pollcenter, null);
        assertMissing("btnCall", () -> PopupUserBinding.bind(pollPopup));
        assertMissing("adminBtn", () -> UserCardItemBinding.bind(pollPopup));
        View userPopup = inflater.inflate(R.layout.popup_user, null);
        // Clearing one id leaves popup_user complete except for that single view.
        userPopup.findViewById(R.id.tvUpdated).setId(View.NO_ID);
        assertMissing("tvUpdated", () -> PopupUserBinding.bind(userPopup));
    }

    /**
     * Fails when bind succeeds. Only a NullPointerException with the exact missing-id message
     * passes.
     */
    private static void assertMissing(String id, Runnable bind) {
        try {
            bind.run();
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: com.solvetor.electioncordination:id/" + id, e.getMessage());
            return;
        }
        throw new AssertionError("bound without " + id);
    }
}
