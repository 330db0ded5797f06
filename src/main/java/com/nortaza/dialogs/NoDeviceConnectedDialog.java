/*
 * Offers two ways on when a lesson starts without the fretboard: onCreateView reads the lesson
 * from the arguments into lessonInfo and gives both buttons one shared click handler, which either
 * opens the scan screen or passes lessonInfo back to the host, and then dismisses. onCreateDialog
 * makes the window untitled, transparent and dimmed behind.
 */
package com.nortaza.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.nortaza.R;
import com.nortaza.activities.DeviceScanActivity_existinguser;
import com.nortaza.activities.NewLessonActivity;
import com.nortaza.models.LessonInfo;

/**
 * Shown before a lesson when the LED fretboard is not connected. Connect opens the scan screen;
 * continue goes on with the lesson passed in the "lesson" argument through
 * NewLessonActivity.showNoFzDataPopup. The host must be a NewLessonActivity.
 */
public class NoDeviceConnectedDialog extends DialogFragment {
    View.OnClickListener mOnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.button_connect:
                    Intent intent = new Intent(getContext(), DeviceScanActivity_existinguser.class);
                    // The extra is the only data sent to the scan screen; the lesson itself is not
                    // passed on.
                    intent.putExtra("from_lesson_player", true);
                    startActivity(intent);
                    dismiss();
                    break;
                // Relies on onCreateView having run, so lessonInfo is already read, and on the
                // context being a NewLessonActivity, else the cast throws ClassCastException.
                case R.id.button_continue:
                    ((NewLessonActivity) getContext()).showNoFzDataPopup(lessonInfo);
                    dismiss();
                    break;
            }
        }
    };
    private LessonInfo lessonInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_no_device_connected, container, false);
        // Needs a Serializable LessonInfo under "lesson": with no arguments getArguments() returns
        // null and this line throws, and a missing key leaves lessonInfo null.
        lessonInfo = (LessonInfo) getArguments().getSerializable("lesson");
        rootView.findViewById(R.id.button_connect).setOnClickListener(mOnClickListner);
        rootView.findViewById(R.id.button_continue).setOnClickListener(mOnClickListner);
        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }
}
