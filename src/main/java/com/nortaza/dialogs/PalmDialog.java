/*
 * Shows a dimmed, titleless fragment dialog built from the palm layout and closes it when the red
 * cross is tapped. Each time its view is built, it also raises a stored counter through
 * SharedPreferenceHelper, so the count follows how often the dialog's view has been created. The
 * window setup in onCreateDialog and the size set in onResume follow the same steps as the other
 * fragment dialogs in this package.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.nortaza.R;
import com.nortaza.utils.SharedPreferenceHelper;

@SuppressWarnings("FieldCanBeLocal")
public class PalmDialog extends DialogFragment {

    View.OnClickListener mOnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                // Only the red cross is handled; taps on the two text views reach this listener
                // but match no case, so they do nothing.
                case R.id.redCross:
                    dismiss();
                    break;

            }
        }


    };
    ItemClickListener itemClickListener;
    private View mRootView;
    private ImageView mPlamImage;
    private TextView mPlayString;
    private TextView mDontPlayString;
    private ImageView mRedCross;


    /**
     * No-argument constructor that the framework uses on recreation; itemClickListener stays null
     * in that case.
     */
    public PalmDialog() {

    }

    public PalmDialog(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.palm_dialog_layout, container, false);

        initViews();

        attachClickListner();

        return mRootView;
    }

    private void initViews() {
        mPlamImage = mRootView.findViewById(R.id.palm_image_view);
        mPlayString = mRootView.findViewById(R.id.play_with_on_palm);
        mDontPlayString = mRootView.findViewById(R.id.dont_play_on_palm);
        mRedCross = mRootView.findViewById(R.id.redCross);
        // Reads the current count and stores it plus one, so 3 becomes 4. This runs on every
        // onCreateView, so recreating the fragment counts again. getActivity is non-null here
        // because the fragment is attached while its view is created.
        SharedPreferenceHelper.setChordsScreenStatus(
                SharedPreferenceHelper.getCountOfChordsScreen(getActivity()) + 1, getActivity());

    }

    private void attachClickListner() {
        mPlayString.setOnClickListener(mOnClickListner);
        mDontPlayString.setOnClickListener(mOnClickListner);
        mRedCross.setOnClickListener(mOnClickListner);
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Called before the fragment sets its content view, as requestFeature requires.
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
        // Same sizing as the other dialogs: for a 1920 px tall screen, 1920 / 4.5 = 426.67 is
        // removed, which leaves a height of 1493.
        params.height = (int) (size.y - size.y / 4.5);
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }
}
