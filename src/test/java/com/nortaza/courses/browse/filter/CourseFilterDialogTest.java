/*
 * Drives CourseFilterDialog directly with three unselected tag options. One tag is picked from the
 * full list and one from a searched subset, then Apply is pressed and the selected ids are
 * collected through the listener. The dialog is reopened and Clear is checked to deselect
 * everything. The options list is shared with the dialog, and both the listener and the final
 * check read selection from those same objects.
 */
package com.nortaza.courses.browse.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.models.courses.FilterOptionModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Picking tags (also from a searched subset) and applying hands them over; clear unpicks them all. */
@RunWith(RobolectricTestRunner.class)
public class CourseFilterDialogTest {

    @Test
    public void pickedTagsReachTheListenerAndClearUnpicksThem() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // A mutable copy of the options is handed to the dialog. The assertions read the selection
        // from these objects, so the dialog must change these instances.
        List<FilterOptionModel> options = new ArrayList<>(List.of(new FilterOptionModel("Blues", "1", false),
                new FilterOptionModel("Jazz", "2", false), new FilterOptionModel("Rock", "3", false)));
        List<String> applied = new ArrayList<>();
        CourseFilterDialog dialog = new CourseFilterDialog(activity, options);
        // The listener takes no arguments and reads each option's isSelected() flag, so the ids
        // are collected in list order, not tap order.
        dialog.setListener(() -> {
            for (FilterOptionModel option : options) if (option.isSelected()) applied.add(option.getId());
        });
        dialog.show();
        RecyclerView rows = dialog.findViewById(R.id.rvFilterOptions);
        // Measuring and laying out the list gives it child views to click under Robolectric.
        // Without this getChildAt(0) would be null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // Child 0 is the first option, id "1".
        rows.getChildAt(0).performClick();
        ((EditText) dialog.findViewById(R.id.etSearch)).setText("roc");
        // Idling the main looper lets the search filter run before the list is laid out again.
        ShadowLooper.idleMainLooper();
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // "roc" must leave exactly one row, the "Rock" option with id "3", which is clicked next.
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).performClick();

        dialog.findViewById(R.id.btnApply).performClick();
        // Blues then Rock, in list order. Rock was selected while the list was filtered, and that
        // selection still holds.
        assertEquals(List.of("1", "3"), applied);
        assertFalse(dialog.isShowing());

        dialog.show();
        // Clear must deselect every option, including those picked earlier, through the same
        // shared objects.
        dialog.findViewById(R.id.btnClear).performClick();
        for (FilterOptionModel option : options) assertFalse(option.isSelected());
    }
}
