/*
 * Inflates and binds its views in the constructor, checks the radio button for the current index,
 * then listens for a change. getIdForIndex and getIndexForId translate between the 0 to 2 index
 * and the button ids in both directions.
 */
package com.nortaza.courses.browse.filter;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortaza.R;

/**
 * Three-option course sort picker: 0 newest, 1 price low to high, 2 price high to low. Picking an
 * option closes the dialog and reports the index at once.
 */
public class CourseSortingDialog extends Dialog {
    @BindView(R.id.sorting_group)
    RadioGroup radioGroup;
    private final int currentSortingIndex;
    private final SortClickListener listener;

    public CourseSortingDialog(Context context, int currentSortingIndex, SortClickListener listener) {
        super(context, R.style.DialogTheme);
        this.currentSortingIndex = currentSortingIndex;
        this.listener = listener;
        inIt();
    }

    private void inIt() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.pop_up_course_sorting);
        ButterKnife.bind(this);
        // Checked before the listener is attached, so the initial check does not report.
        radioGroup.check(getIdForIndex(currentSortingIndex));
        // Tapping the button that is already checked fires no change, so choosing the current sort
        // again leaves the dialog open.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            dismiss();
            listener.onSelected(getIndexForId(checkedId));
        });
    }

    /**
     * Any index other than 1 or 2 maps to newest, so -1 or 5 both show newest checked.
     */
    private int getIdForIndex(int index) {
        if (index == 1) return R.id.radio_price_low;
        if (index == 2) return R.id.radio_price_high;
        return R.id.radio_newest;
    }

    /**
     * Unknown ids, including -1 when nothing is checked, map back to 0.
     */
    private int getIndexForId(int id) {
        if (id == R.id.radio_price_low) return 1;
        if (id == R.id.radio_price_high) return 2;
        return 0;
    }

    @OnClick(R.id.btnClose)
    public void onCloseClick() {
        dismiss();
    }

    public interface SortClickListener {
        void onSelected(int index);
    }
}
