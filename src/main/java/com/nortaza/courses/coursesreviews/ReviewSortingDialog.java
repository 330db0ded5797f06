/*
 * Shows an untitled dialog with a transparent background and two sort choices. It opens with the
 * current choice checked and reports a new choice through SortClickListener. Index 1 maps to
 * radio_one and any other index to radio_second; radio_one maps back to 1 and any other id to 0.
 */
package com.nortaza.courses.coursesreviews;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortaza.R;

public class ReviewSortingDialog extends Dialog {
    @BindView(R.id.sorting_group)
    RadioGroup radioGroup;
    private final int currentSortingIndex;
    private SortClickListener listener;

    public ReviewSortingDialog(Context context, int currentSortingIndex, SortClickListener listener) {
        super(context, R.style.DialogTheme);
        this.currentSortingIndex = currentSortingIndex;
        this.listener = listener;
        inIt();
    }


    private void inIt() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.pop_up_review_sorting);
        ButterKnife.bind(this);
        // The first check is made before the listener is attached, so opening the dialog reports
        // nothing. Picking the other option dismisses the dialog and then reports its index, while
        // tapping the option that is already checked changes nothing.
        radioGroup.check(getCheckedId());
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            dismiss();
            listener.onSelected(getIndexForId(checkedId));
        });


    }

    private int getCheckedId() {
        if (currentSortingIndex == 1) {
            return R.id.radio_one;
        }
        return R.id.radio_second;
    }


    @OnClick(R.id.btnClose)
    public void onCloseClick() {
        dismiss();

    }

    private int getIndexForId(int id) {
        if (id == R.id.radio_one) {
            return 1;
        }
        return 0;
    }


    public interface SortClickListener {
        void onSelected(int index);
    }


}
