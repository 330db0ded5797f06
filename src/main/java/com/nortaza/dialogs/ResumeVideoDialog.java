/*
 * Offers to restart or resume a lesson video, and shows on the resume button the position reached.
 * The LessonInfo comes from the fragment arguments under the key "lesson". The hosting context
 * must be a NewLessonActivity, since both buttons hand the lesson to its showNoFzConnectedPopup
 * before dismissing. Window style and size are set in onCreateDialog and onResume.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.nortaza.R;
import com.nortaza.activities.NewLessonActivity;
import com.nortaza.models.LessonInfo;

import java.text.DecimalFormat;

public class ResumeVideoDialog extends DialogFragment {
    View.OnClickListener mOnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.dialog_resume_restart:
                    // Clearing status before handing the lesson over is the only difference from
                    // resume, which passes the lesson unchanged.
                    lessonInfo.status = "";
                    ((NewLessonActivity) getContext()).showNoFzConnectedPopup(lessonInfo);
                    dismiss();
                    break;
                case R.id.dialog_resume_resume:
                    ((NewLessonActivity) getContext()).showNoFzConnectedPopup(lessonInfo);
                    dismiss();
                    break;


            }
        }
    };
    private View mRootView;
    private TextView buttonRestart;
    private TextView buttonResume;
    private LessonInfo lessonInfo;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.dialog_resume_video, container,
                false);

        initViews();

        attachClickListner();

        return mRootView;
    }

    private void initViews() {
        buttonRestart = mRootView.findViewById(R.id.dialog_resume_restart);
        buttonResume = mRootView.findViewById(R.id.dialog_resume_resume);
        // Arguments must be set and must hold a LessonInfo under "lesson"; this runs during
        // onCreateView, after the arguments are attached.
        lessonInfo = (LessonInfo) getArguments().getSerializable("lesson");
        // percentCompleted is parsed as an integer, so a non-numeric string throws
        // NumberFormatException. The product is divided by 100 and truncated to whole seconds; for
        // example, a duration of 250 at "40" gives 100 seconds.
        double percentCompleted = lessonInfo.videoDuration * Integer.valueOf(lessonInfo.percentCompleted);
        percentCompleted /= 100;
        long seconds = (long) percentCompleted;

        // Formats whole minutes and leftover seconds, each padded to two digits and placed after
        // the dialogue_resume string, so 100 seconds becomes 01:40.
        String rounded = String.format("%s %s:%s", getResources()
                        .getString(R.string.dialogue_resume),
                new DecimalFormat("00").format(seconds / 60),
                new DecimalFormat("00").format(seconds % 60));
        buttonResume.setText(rounded);
    }

    private void attachClickListner() {
        buttonRestart.setOnClickListener(mOnClickListner);
        buttonResume.setOnClickListener(mOnClickListner);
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
        params.width = (int) (size.x - 2 * getResources().getDimension(R.dimen.canvas_progress_stroke_width));
        // The height keeps 1 − 1/4.5 of the screen, about 78 percent, and the width leaves a
        // margin of the dimension on each side.
        params.height = (int) (size.y - size.y / 4.5);
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }
}
