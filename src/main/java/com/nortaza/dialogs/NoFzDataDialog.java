/*
 * Tells the user a lesson has no LED data and then plays it: onCreateView reads the lesson from
 * the arguments and wires OK, whose handler hands lessonInfo to the host activity before
 * dismissing. onCreateDialog makes the window untitled, transparent and dimmed behind.
 */
package com.nortaza.dialogs;

import android.app.Dialog;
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
import com.nortaza.models.LessonInfo;

/**
 * Tells the user that the lesson in the "lesson" argument has no LED data. OK starts its video
 * through NewLessonActivity.startVideoViewActivity and dismisses. The host must be a
 * NewLessonActivity.
 */
public class NoFzDataDialog extends DialogFragment {
    private LessonInfo lessonInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_lesson_no_fz_data, container, false);
        // Read as soon as the view is made, before any click can happen; with no arguments
        // getArguments() returns null and this throws, and a missing "lesson" key leaves
        // lessonInfo null.
        lessonInfo = (LessonInfo) getArguments().getSerializable("lesson");
        rootView.findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((NewLessonActivity) getContext()).startVideoViewActivity(lessonInfo);
                // Dismissed only after the host has been told, so the dialog stays up if that call
                // throws.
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
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }
}
