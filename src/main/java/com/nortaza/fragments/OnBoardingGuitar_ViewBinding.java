/*
 * Binds and clears the three instrument views of OnBoardingGuitar. The constructor looks up each
 * id in the source view and assigns it straight into the fragment's package-visible fields; unbind
 * nulls those fields again and drops the target.
 */
package com.nortaza.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaza.R;

public class OnBoardingGuitar_ViewBinding implements Unbinder {
    private OnBoardingGuitar target;

    public OnBoardingGuitar_ViewBinding(OnBoardingGuitar target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field in its message, if the id is absent or
        // the view is not a RelativeLayout.
        target.mInstrumentTypeBass = Utils.findRequiredViewAsType(source, R.id.InstrumentTypeBass, "field 'mInstrumentTypeBass'", RelativeLayout.class);
        target.mInstrumentTypeGuitar = Utils.findRequiredViewAsType(source, R.id.InstrumentTypeGuitar, "field 'mInstrumentTypeGuitar'", RelativeLayout.class);
        target.mInstrumentTypeukulele = Utils.findRequiredViewAsType(source, R.id.InstrumentTypeukulele, "field 'mInstrumentTypeukulele'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        OnBoardingGuitar target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInstrumentTypeBass = null;
        target.mInstrumentTypeGuitar = null;
        target.mInstrumentTypeukulele = null;
    }
}
