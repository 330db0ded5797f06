/*
 * Shows the lessons instructions as an untitled, dimmed DialogFragment whose only button records
 * that they were seen, opens the lessons screen when needed and closes. onCreateDialog styles the
 * window before onCreateView inflates the layout and wires the button; the dialog keeps no state
 * of its own.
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
import com.nortaza.activities.NewLessonActivity;
import com.nortaza.utils.SharedPreferenceHelper;

/**
 * How the lessons work, shown the first time lessons are opened and from the lessons' info menu.
 * Got it marks the instructions as seen and, unless the lessons screen is already open, opens it.
 */
public class LessonsInstructions extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_lessons_instructions, container, false);
        rootView.findViewById(R.id.button_got_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored first, so the seen flag is saved on both branches below.
                SharedPreferenceHelper.setLessonStatus(false, getActivity());
                // Inside NewLessonActivity the lessons screen is already showing, so only other
                // hosts start it.
                if (!(getActivity() instanceof NewLessonActivity)) {
                    startActivity(new Intent(getActivity(), NewLessonActivity.class));
                }
                dismiss();
            }
        });
        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 0.7 on dimAmount's 0 (clear) to 1 (black) scale, which takes effect only because
        // FLAG_DIM_BEHIND is added next.
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }
}
