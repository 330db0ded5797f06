/*
 * Binds the finger colour views when the large-screen layout is inflated. Five ids map to slots 1
 * to 5 with the root LinearLayout in slot 0, and mapBindings fills six slots from the root. The
 * constructor casts each slot to the base field's type. No variables exist, so the only state is
 * one dirty bit that invalidateAll sets and executeBindings clears.
 */
package com.nortaza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nortaza.R;
import com.nortaza.richView.RichPathView;

/**
 * Same slot table and casts as ActivityColorFingerBindingImpl, for the layout-large variant. Keep
 * both in step.
 */
public class ActivityColorFingerBindingLargeImpl extends ActivityColorFingerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close_button, 1);
        // The large layout must keep myImageView a RichPathView and ll_reset a LinearLayout, or
        // the constructor's casts fail.
        sViewsWithIds.put(R.id.myImageView, 2);
        sViewsWithIds.put(R.id.iv_play, 3);
        sViewsWithIds.put(R.id.iv_dontplay, 4);
        sViewsWithIds.put(R.id.ll_reset, 5);
    }
    // views
    private final LinearLayout mboundView0;

    public ActivityColorFingerBindingLargeImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityColorFingerBindingLargeImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The five views reach the base constructor as close button, don't-play, play, reset row
        // and path view, taken from slots 1, 4, 3, 5 and 2.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[4]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[5]
            , (RichPathView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first pass is scheduled here. hasPendingBindings stays true until executeBindings
        // has run it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the bit is the whole pass, because no view depends on a variable.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
