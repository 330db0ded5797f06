/*
 * Lets the user pick a number of seconds on a NumberPicker and returns it through a
 * TimePickListner. The starting value comes from the int argument "time". The set-time button
 * reports the picker value and closes, and the red cross only closes. A value-change listener
 * swaps the label between singular and plural as the picker moves to or from 1. setTimePickListner
 * must be called before the set-time button is tapped, since the click handler calls the listener
 * directly.
 */
package com.nortaza.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.nortaza.R;
import com.shawnlin.numberpicker.NumberPicker;

public class TimePickerNumberDialog extends DialogFragment {
    View.OnClickListener mOnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.dialog_resume_set_time:
                    timePickListner.onTimePick(numberPicker.getValue());
                    // falls through to dismiss
                case R.id.redCross:
                    dismiss();
                    break;


            }
        }
    };
    NumberPicker.OnValueChangeListener valueChangeListener = new NumberPicker.OnValueChangeListener(){

        @Override
        public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {

            // Only moves into or out of 1 change the label: 1 to 2 sets the plural, 2 to 1 sets
            // the singular, and 3 to 4 leaves the plural already shown.
            if (oldVal==1)
                secondsTextView.setText(R.string.seconds);
            else if (newVal==1)
                secondsTextView.setText(R.string.second);
        }
    };

    public void setTimePickListner(TimePickListner timePickListner) {
        this.timePickListner = timePickListner;
    }
    private TimePickListner timePickListner;

    private View mRootView;
    private ImageView mRedCross;
    private TextView buttonSetTime;
    private NumberPicker numberPicker;
    private TextView secondsTextView;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.dialog_set_time_layout, container,
                false);

        initViews();

        attachClickListner();

        return mRootView;
    }

    private void initViews() {
        buttonSetTime=mRootView.findViewById(R.id.dialog_resume_set_time);
        numberPicker=mRootView.findViewById(R.id.number_picker);
        buttonSetTime=mRootView.findViewById(R.id.dialog_resume_set_time);
        mRedCross=mRootView.findViewById(R.id.redCross);
        secondsTextView=mRootView.findViewById(R.id.second_string);
        // Arguments must be set; Bundle.getInt returns 0 when "time" is absent.
        int minValue = getArguments().getInt("time");
        // The change listener is attached only later, in attachClickListner, so setting this
        // initial value does not update the label.
        numberPicker.setValue(minValue);
    }

    private void attachClickListner() {
        buttonSetTime.setOnClickListener(mOnClickListner);
        mRedCross.setOnClickListener(mOnClickListner);
        numberPicker.setOnValueChangedListener(valueChangeListener);
    }


    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }

    @Override
    public void onResume() {
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        // Width is the screen width less the dimension on each side, e.g. 1080 − 2 × 16 = 1048 px;
        // height keeps about 78 percent of the screen.
        params.width = (int) (size.x - 2 * getResources().getDimension(R.dimen.canvas_progress_stroke_width));
        params.height = (int) (size.y - size.y / 4.5);
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }

    /**
     * Callback that receives the picker's value, which the label presents as seconds.
     */
    public interface TimePickListner {
        void onTimePick(int timeInSec);
    }
}
