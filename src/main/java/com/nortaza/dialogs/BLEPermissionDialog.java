/*
 * Shows the permission explanation as an untitled, dimmed DialogFragment: onCreateDialog styles
 * the window, onCreateView inflates the layout and gives both buttons one shared click handler,
 * and that handler dismisses before reporting the choice to itemClickListener. The listener is
 * only set by the one-argument constructor, so an instance made with the empty one closes on
 * either button without reporting anything.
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

/**
 * Explains why Bluetooth and location access are needed. Allow reports (0, "allow"), so the
 * caller runs its permission check again; not now reports (1, "not_now").
 */
public class BLEPermissionDialog extends DialogFragment {
    View.OnClickListener mOnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Ids other than the two buttons match no case and are ignored; each branch dismisses
            // first, and the null check lets a dialog with no listener still close.
            switch (view.getId()) {
                case R.id.btn_allow:
                    dismiss();
                    if (itemClickListener != null) itemClickListener.onClick(0, "allow");
                    break;
                case R.id.btn_not_now:
                    dismiss();
                    if (itemClickListener != null) itemClickListener.onClick(1, "not_now");
                    break;
            }
        }
    };
    ItemClickListener itemClickListener;
    private View mRootView;

    public BLEPermissionDialog() {
    }

    public BLEPermissionDialog(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.dialog_ble_permission, container, false);
        mRootView.findViewById(R.id.btn_allow).setOnClickListener(mOnClickListner);
        mRootView.findViewById(R.id.btn_not_now).setOnClickListener(mOnClickListner);
        return mRootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Dims what lies behind to 0.7 on the 0 (clear) to 1 (black) scale; dimAmount only takes
        // effect with FLAG_DIM_BEHIND, which is added next.
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }
}
