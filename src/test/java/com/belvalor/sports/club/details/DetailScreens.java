package com.belvalor.sports.club.details;

import static com.belvalor.sports.club.Ui.column;
import static com.belvalor.sports.club.Ui.confirm;
import static com.belvalor.sports.club.Ui.row;
import static com.belvalor.sports.club.Ui.tap;
import static com.belvalor.sports.club.Ui.text;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvalor.sports.club.R;

import java.util.List;

/** The action bar of the detail screens, beyond the shared Ui. */
final class DetailScreens {
    private DetailScreens() {
    }

    /** The action buttons of a detail screen's bar, by their labels. */
    static List<String> actions(Activity a, int listId) {
        return column((RecyclerView) a.findViewById(listId), R.id.operation_button);
    }

    /** Taps the action button labelled label, then confirms the question it asks. */
    static void act(Activity a, int listId, String label) {
        RecyclerView list = (RecyclerView) a.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (label.equals(text(row, R.id.operation_button))) {
                tap(row.findViewById(R.id.operation_button));
                confirm();
                return;
            }
        }
        throw new AssertionError("no action " + label + " in " + actions(a, listId));
    }
}
