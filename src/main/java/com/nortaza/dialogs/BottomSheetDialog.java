/*
 * Shows the no-device choice as a Material bottom sheet: onCreateView inflates the layout and
 * gives both text views one shared click handler, which dismisses the sheet and then reports the
 * choice. itemClickListener is set only by the one-argument constructor; with the empty one, taps
 * still dismiss but nothing is reported.
 */
package com.nortaza.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.nortaza.R;

/**
 * Shown when no LED fretboard is connected. Continue reports (0, "continue") and the caller goes
 * on without the device; the second choice reports (1, "what_leds") and the caller opens the
 * page about the device.
 */
public class BottomSheetDialog extends BottomSheetDialogFragment {
    View.OnClickListener mOnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Ids other than the two choices match no case and are ignored; dismissing before the
            // callback lets the caller open its next screen with the sheet already closing.
            switch (view.getId()) {
                case R.id.tv_continue:
                    dismiss();
                    if (itemClickListener != null) itemClickListener.onClick(0, "continue");
                    break;
                case R.id.tv_what_leds:
                    dismiss();
                    if (itemClickListener != null) itemClickListener.onClick(1, "what_leds");
                    break;
            }
        }
    };
    ItemClickListener itemClickListener;

    public BottomSheetDialog() {
    }

    public BottomSheetDialog(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_bottom_sheet, container, false);
        rootView.findViewById(R.id.tv_continue).setOnClickListener(mOnClickListner);
        rootView.findViewById(R.id.tv_what_leds).setOnClickListener(mOnClickListner);
        return rootView;
    }
}
