/*
 * Asks the user whether to resume a lesson from where they stopped or to restart it. The
 * constructor lays out a no-title, non-cancelable dialog at 90% of the screen size. It labels the
 * resume button with the resume point, which it works out from the percent watched and the total
 * duration in seconds. Each button calls its listener method and then dismisses the dialog.
 */
package com.nortaza.courses.lessonplayer;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortaza.R;

import java.text.DecimalFormat;

public class ResumeLessonAertDialog extends Dialog {

    private final Context context;
    private final DialogClickListener listener;
    /**
     * Percentage of the lesson already watched, expected in the range 0–100 so that the division
     * by 100 below gives seconds.
     */
    private final int percent;
    private final int totalDuration;

    /**
     * Filled by ButterKnife.bind in inIt and null before that call.
     */
    @BindView(R.id.button_resume) TextView buttonResume;

    public ResumeLessonAertDialog(final Context context, final DialogClickListener listener, int percent, int totalDurationSec) {
        super(context, R.style.Theme_Does_Not_Exist_Dialog);
        this.context = context;
        this.listener = listener;
        this.percent = percent;
        this.totalDuration = totalDurationSec;
        inIt();
    }

    private void inIt() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_resume_lesson);

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ButterKnife.bind(this);
        this.getWindow().setLayout(getMinMaxWidth(), getMinMaxHeight());
        setCancelable(false);

        // The resume point is total × percent / 100, truncated to whole seconds. For example, 754
        // s at 40% gives 30160 / 100 = 301.6, then 301 s, which shows as 05:01.
        double totalDuration = this.totalDuration * percent;
        long totalDurationSec = (long) (totalDuration / 100);
        long minutes = totalDurationSec / 60;
        long seconds = totalDurationSec % 60;

        // DecimalFormat("00") pads to two digits. Minutes are not capped at 59, so 125 minutes
        // shows as 125:00.
        String resumeFormatted = String.format("%s %s:%s",
                context.getResources().getString(R.string.resume_from),
                new DecimalFormat("00").format(minutes),
                new DecimalFormat("00").format(seconds)
        );
        // buttonResume is set only by the earlier bind call, so this line must stay after
        // ButterKnife.bind.
        buttonResume.setText(resumeFormatted);
    }

    @OnClick({R.id.button_restart, R.id.button_resume})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_restart:
                listener.onRestartClick();
                dismiss();
                break;
            case R.id.button_resume:
                listener.onResumeClick();
                dismiss();
                break;
        }
    }

    private int getMinMaxHeight() {
        return (int) (context.getResources().getDisplayMetrics().heightPixels * 0.9);
    }

    private int getMinMaxWidth() {
        return (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
    }

    public interface DialogClickListener {
        void onResumeClick();
        void onRestartClick();
    }
}
