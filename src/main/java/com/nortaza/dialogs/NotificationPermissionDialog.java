/*
 * Shows a yes/no prompt as a dimmed, titleless fragment dialog and reports the choice through an
 * optional ItemClickListener. onCreateDialog shapes the window, onCreateView inflates the layout
 * and wires both buttons to one shared click listener, and onResume resizes the window. The
 * listener passed to the constructor is the only state the buttons share.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.nortaza.R;
import com.nortaza.views.GothamButtonBook;

public class NotificationPermissionDialog extends DialogFragment {
    View.OnClickListener mOnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Both buttons dismiss first and then call the listener, if one is set: yes reports (0, "yes") and no
            // reports (1, "no"). Clicks from any other view do nothing.
            switch (view.getId()) {
                case R.id.btn_yes:
                    dismiss();
                    if (itemClickListener != null) itemClickListener.onClick(0, "yes");
                    break;
                case R.id.btn_no:
                    dismiss();
                    if (itemClickListener != null) itemClickListener.onClick(1, "no");
                    break;


            }
        }
    };
    private GothamButtonBook btnYes;
    private GothamButtonBook btnno;
    ItemClickListener itemClickListener;
    private View mRootView;

    /**
     * Empty constructor that the framework uses when it recreates the fragment; itemClickListener
     * stays null then, so the null checks in the click handler let button taps just dismiss.
     */
    public NotificationPermissionDialog() {
    }

    public NotificationPermissionDialog(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.dialog_notification_permission_layout, container,
                false);

        // initViews must run before attachClickListner, because the latter sets listeners on the
        // buttons that initViews looks up.
        initViews();

        attachClickListner();

        return mRootView;
    }

    private void initViews() {
        btnYes = mRootView.findViewById(R.id.btn_yes);
        btnno = mRootView.findViewById(R.id.btn_no);
    }

    private void attachClickListner() {
        btnYes.setOnClickListener(mOnClickListner);
        btnno.setOnClickListener(mOnClickListner);
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to be called before the dialog's content is set, which DialogFragment
        // does later, so it is done here rather than in onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The 0.7 dim amount only takes effect together with FLAG_DIM_BEHIND, which is added on
        // the next line.
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }

    @Override
    public void onResume() {
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        // Width is the screen width less twice the dimension, e.g. 1080 px with a 16 px dimension
        // gives 1048; height drops a 4.5th of the screen height, so 1920 gives 1920 − 426.67,
        // truncated to 1493.
        params.width = (int) (size.x - 2 * getResources().getDimension(R.dimen.canvas_progress_stroke_width));
        params.height = (int) (size.y - size.y / 4.5);
        // setAttributes pushes the changed width and height to the window; editing the returned
        // fields alone does not lay the window out again.
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }
}
