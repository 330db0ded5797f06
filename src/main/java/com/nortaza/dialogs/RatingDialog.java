/*
 * Asks the user for a one-to-five star rating in a plain Dialog and reports the outcome to a
 * RatingSubmitListener. Everything is wired in the constructor through inIt, so the dialog is
 * ready before show is called. A star tap lights that star and all before it, logs an app_rated
 * analytics event, and posts a RatingRunnable. Half a second later the runnable dismisses and
 * calls onSubmit, so the filled stars stay visible briefly. The No thanks and Later buttons
 * dismiss at once and clear any pending runnable. Each of these paths first records the trigger
 * time through RatingTriggerUtils.
 */
package com.nortaza.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.nortaza.R;
import com.nortaza.utils.ratingutility.RatingTriggerUtils;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.lang.ref.WeakReference;

@SuppressWarnings({"FieldCanBeLocal", "SameParameterValue"})
public class RatingDialog extends Dialog {
    private final RatingSubmitListener ratingSubmitListener;
    private final Context context;
    // Analytics values sent with app_rated; was_rated turns to YES on any star tap, and
    // rating_amount holds the tapped star count as text.
    String was_rated = "No";
    String rating_amount = "0";
    /**
     * To show Immediate effect on stars selection,
     * this Handler is run Dismiss() runnable
     */
    private Handler handler = new Handler();
    // Stars in order from one to five; handleRatingClick fills the first i of them and empties the
    // rest.
    private ImageView iv_star_red, iv_star_dark_yellow, iv_star_yellow, iv_star_florcnt_green, iv_star_green;

    public RatingDialog(Context context, RatingSubmitListener ratingSubmitListener) {
        super(context, R.style.NoBackgroundDialogTheme);
        this.ratingSubmitListener = ratingSubmitListener;
        this.context = context;
        inIt();
    }

    private void inIt() {
        // requestWindowFeature must come before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(true);
        setContentView(R.layout.dialog_rating);
        // The later setCancelable(false) is the one that stands, so back presses and outside taps
        // do not close the dialog; only the buttons and a star tap do.
        setCancelable(false);
        Button buttonNoThanks = (Button) findViewById(R.id.rate_dialog_button_no_thanks);
        Button buttonLater = (Button) findViewById(R.id.rate_dialog_button_later);


        iv_star_red = findViewById(R.id.iv_star_red);
        iv_star_dark_yellow = findViewById(R.id.iv_star_dark_yellow);
        iv_star_yellow = findViewById(R.id.iv_star_yellow);
        iv_star_florcnt_green = findViewById(R.id.iv_star_florcnt_green);
        iv_star_green = findViewById(R.id.iv_star_green);

        iv_star_red.setOnClickListener(view -> handleRatingClick(1));
        iv_star_dark_yellow.setOnClickListener(view -> handleRatingClick(2));
        iv_star_yellow.setOnClickListener(view -> handleRatingClick(3));
        iv_star_florcnt_green.setOnClickListener(view -> handleRatingClick(4));
        iv_star_green.setOnClickListener(view -> handleRatingClick(5));

        buttonNoThanks.setOnClickListener(view -> {
            saveRatingTriggerTime();
            dismiss();
            // Clearing the handler drops any RatingRunnable posted by an earlier star tap, so
            // onSubmit does not fire after the user has chosen No thanks; Later below does the
            // same before reporting onLater.
            handler.removeCallbacksAndMessages(null);
            ratingSubmitListener.onNoThanks();
        });

        buttonLater.setOnClickListener(view -> {
            saveRatingTriggerTime();
            dismiss();
            handler.removeCallbacksAndMessages(null);
            ratingSubmitListener.onLater();
        });

    }

    private void handleRatingClick(int i) {
        saveRatingTriggerTime();
        // Each case sets all five images, so a lower rating tapped after a higher one also empties
        // the stars above it. For example, i = 3 fills red, dark yellow and yellow and empties the
        // last two.
        switch (i) {
            case 1:
                iv_star_red.setImageResource(R.drawable.ic_star_full);
                iv_star_dark_yellow.setImageResource(R.drawable.ic_star_empty);
                iv_star_yellow.setImageResource(R.drawable.ic_star_empty);
                iv_star_florcnt_green.setImageResource(R.drawable.ic_star_empty);
                iv_star_green.setImageResource(R.drawable.ic_star_empty);
                was_rated = "YES";
                break;
            case 2:
                iv_star_red.setImageResource(R.drawable.ic_star_full);
                iv_star_dark_yellow.setImageResource(R.drawable.ic_star_filled);
                iv_star_yellow.setImageResource(R.drawable.ic_star_empty);
                iv_star_florcnt_green.setImageResource(R.drawable.ic_star_empty);
                iv_star_green.setImageResource(R.drawable.ic_star_empty);
                was_rated = "YES";
                break;
            case 3:
                iv_star_red.setImageResource(R.drawable.ic_star_full);
                iv_star_dark_yellow.setImageResource(R.drawable.ic_star_filled);
                iv_star_yellow.setImageResource(R.drawable.star_yellow);
                iv_star_florcnt_green.setImageResource(R.drawable.ic_star_empty);
                iv_star_green.setImageResource(R.drawable.ic_star_empty);
                was_rated = "YES";
                break;
            case 4:
                iv_star_red.setImageResource(R.drawable.ic_star_full);
                iv_star_dark_yellow.setImageResource(R.drawable.ic_star_filled);
                iv_star_yellow.setImageResource(R.drawable.star_yellow);
                iv_star_florcnt_green.setImageResource(R.drawable.star_fluorescent_green);
                iv_star_green.setImageResource(R.drawable.ic_star_empty);
                was_rated = "YES";
                break;
            case 5:
                iv_star_red.setImageResource(R.drawable.ic_star_full);
                iv_star_dark_yellow.setImageResource(R.drawable.ic_star_filled);
                iv_star_yellow.setImageResource(R.drawable.star_yellow);
                iv_star_florcnt_green.setImageResource(R.drawable.star_fluorescent_green);
                iv_star_green.setImageResource(R.drawable.star_green);
                was_rated = "YES";
                break;
        }
        // Delayed by 500 ms so the new star images are drawn before the dialog closes; each tap
        // posts its own runnable.
        handler.postDelayed(new RatingRunnable(i, ratingSubmitListener, this), 500);

        rating_amount = String.valueOf(i);
        // The event is tracked right away, before the delayed submit runs.
        Analytics.with(context).track("app_rated", new Properties().
                putValue("was_rated", was_rated)
                .putValue("rating_amount", rating_amount));
    }

    private void saveRatingTriggerTime() {
        RatingTriggerUtils.saveRatingTriggerdTime(context);
    }

    public interface RatingSubmitListener {
        void onSubmit(int rate);

        void onLater();

        void onNoThanks();
    }

    // Holds the dialog only through a WeakReference, so the message waiting on the handler does
    // not by itself keep the dialog reachable.
    private static class RatingRunnable implements Runnable {

        private final int rating;
        private final RatingSubmitListener ratingSubmitListener;
        WeakReference<RatingDialog> ratingDialogWeakReference;

        RatingRunnable(int i, RatingSubmitListener ratingSubmitListener,
                       RatingDialog ratingDialog) {
            this.rating = i;
            this.ratingSubmitListener = ratingSubmitListener;
            this.ratingDialogWeakReference = new WeakReference<>(ratingDialog);
        }

        @Override
        public void run() {
            // Dismisses first, then reports the rating that was tapped.
            ratingDialogWeakReference.get().dismiss();
            ratingSubmitListener.onSubmit(rating);

        }
    }


}
