/*
 * Forces a RecyclerView through measure and layout at a fixed size so its rows exist as children.
 * It then returns those rows, reads one text view from each, or picks the row showing a given
 * text. Every lookup lays the list out again, so a read made after an adapter change sees the new
 * rows.
 */
package com.solvetor.electioncordination;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Reads a screen's list as a person sees it: the rows laid out now. */
final class Rows {

    private Rows() {
    }

    static List<View> of(RecyclerView list) {
        // The 10000-pixel exact height lets many rows be laid out at once. Rows lying below that
        // height are never created, so they would be missing from every result.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (View row : of(list)) texts.add(text(row, textId));
        return texts;
    }

    static View withText(RecyclerView list, int textId, String text) {
        // The first match wins, so with duplicate texts the upper row is returned.
        for (View row : of(list)) if (text(row, textId).equals(text)) return row;
        throw new AssertionError("no row shows " + text);
    }

    static String text(View row, int textId) {
        // Buttons are TextViews, so button labels can be read too. An id missing from the row ends
        // in a NullPointerException.
        return ((TextView) row.findViewById(textId)).getText().toString();
    }
}
