/*
 * Five-star rating dialog with a required feedback box. The constructor builds the whole view at
 * once through inIt, so a new instance is ready to show. Star taps go through handleRatingClick,
 * which records the rating and recolors the stars; Submit passes the rating and trimmed text to
 * RatingSubmitListener, and Not Now dismisses the dialog before notifying the same listener.
 */
package com.nortaza.courses;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.nortaza.R;

public class CourseRatingDialog extends Dialog {

    /**
     * Used for the empty-feedback toast and its string lookup.
     */
    private final Context context;
    private final RatingSubmitListener ratingSubmitListener;

    /**
     * Stars in order from one to five: red, dark yellow, yellow, fluorescent green, green.
     */
    private ImageView iv_star_red, iv_star_yellow, iv_star_dark_yellow, iv_star_green, iv_star_florcnt_green;
    /**
     * Current star value, from 1 to 5; it starts at 5 until a star is tapped.
     */
    private int rating;


    public CourseRatingDialog(@NonNull Context context, RatingSubmitListener listener) {
        super(context, R.style.RatingDialog);
        this.ratingSubmitListener = listener;
        this.context = context;
        inIt();
    }

    private void inIt() {
        // Requesting no title must come before setContentView, or the window feature can no longer
        // be changed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(true);
        setContentView(R.layout.activity_rating_dialog);
        // This later call wins, so back presses and outside taps do not close the dialog; Not Now
        // is the only button here that dismisses it.
        setCancelable(false);

        Button notNow = findViewById(R.id.btnNotNow);
        Button btnSubmit = findViewById(R.id.btnSubmit);
        iv_star_red = findViewById(R.id.iv_star_red);
        iv_star_dark_yellow = findViewById(R.id.iv_star_dark_yellow);
        iv_star_yellow = findViewById(R.id.iv_star_yellow);
        iv_star_florcnt_green = findViewById(R.id.iv_star_florcnt_green);
        iv_star_green = findViewById(R.id.iv_star_green);
        EditText editText = findViewById(R.id.etFeedBack);

        // Submitting without tapping a star sends 5.
        rating = 5;

        iv_star_red.setOnClickListener(v -> handleRatingClick(1));
        iv_star_dark_yellow.setOnClickListener(v -> handleRatingClick(2));
        iv_star_yellow.setOnClickListener(v -> handleRatingClick(3));
        iv_star_florcnt_green.setOnClickListener(v -> handleRatingClick(4));
        iv_star_green.setOnClickListener(v -> handleRatingClick(5));


        notNow.setOnClickListener(v -> {
            dismiss();
            ratingSubmitListener.onNotNowClicked();
        });

        // Submit does not dismiss the dialog, so the listener decides when it closes.
        btnSubmit.setOnClickListener(v -> {
            String text = editText.getText().toString().trim();

            // Whitespace-only feedback counts as empty and only raises a toast.
            if (!text.isEmpty()) {
                ratingSubmitListener.onSubmit(rating, text);
            } else {
                Toast.makeText(context, context.getString(R.string.please_enter_suggestions), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Stores the value, then colors stars 1 to value in their own colors and resets the rest to
     * the blue star. For example, 3 shows red, dark yellow and yellow with the two green stars
     * blue. A value outside 1 to 5 is stored but leaves the images unchanged.
     */
    private void handleRatingClick(int value) {
        rating = value;
        switch (value) {
            case 1:
                iv_star_red.setImageResource(R.drawable.iv_star_red);
                iv_star_dark_yellow.setImageResource(R.drawable.iv_star_blue);
                iv_star_yellow.setImageResource(R.drawable.iv_star_blue);
                iv_star_florcnt_green.setImageResource(R.drawable.iv_star_blue);
                iv_star_green.setImageResource(R.drawable.iv_star_blue);
                break;
            case 2:
                iv_star_red.setImageResource(R.drawable.iv_star_red);
                iv_star_dark_yellow.setImageResource(R.drawable.iv_star_dark_yellow);
                iv_star_yellow.setImageResource(R.drawable.iv_star_blue);
                iv_star_florcnt_green.setImageResource(R.drawable.iv_star_blue);
                iv_star_green.setImageResource(R.drawable.iv_star_blue);
                break;
            case 3:
                iv_star_red.setImageResource(R.drawable.iv_star_red);
                iv_star_dark_yellow.setImageResource(R.drawable.iv_star_dark_yellow);
                iv_star_yellow.setImageResource(R.drawable.iv_star_yellow);
                iv_star_florcnt_green.setImageResource(R.drawable.iv_star_blue);
                iv_star_green.setImageResource(R.drawable.iv_star_blue);
                break;
            case 4:
                iv_star_red.setImageResource(R.drawable.iv_star_red);
                iv_star_dark_yellow.setImageResource(R.drawable.iv_star_dark_yellow);
                iv_star_yellow.setImageResource(R.drawable.iv_star_yellow);
                iv_star_florcnt_green.setImageResource(R.drawable.iv_star_florcnt_green);
                iv_star_green.setImageResource(R.drawable.iv_star_blue);
                break;
            case 5:
                iv_star_red.setImageResource(R.drawable.iv_star_red);
                iv_star_dark_yellow.setImageResource(R.drawable.iv_star_dark_yellow);
                iv_star_yellow.setImageResource(R.drawable.iv_star_yellow);
                iv_star_florcnt_green.setImageResource(R.drawable.iv_star_florcnt_green);
                iv_star_green.setImageResource(R.drawable.iv_star_green);
                break;

        }
    }

    /**
     * Receives the result: onSubmit with the rating and trimmed feedback, or onNotNowClicked after
     * the dialog has closed.
     */
    public interface RatingSubmitListener {
        void onSubmit(int rating, String txt);

        void onNotNowClicked();
    }

}
