/*
 * Builds the large-screen sign-up binding. The public constructor asks mapBindings for seven
 * slots, the root first and then the ids in sViewsWithIds. The private one casts those slots into
 * the six base fields, then tags the root and marks the binding dirty. The three overrides share
 * mDirtyFlags under the instance lock: invalidateAll sets it and schedules a rebind,
 * hasPendingBindings reports whether it is nonzero, and executeBindings zeroes it without writing
 * to any view.
 */
package com.nortaza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nortaza.R;

/**
 * Same slot table and casts as ActivitySignuptosaveyourprogressScreenBindingImpl, for the layout-
 * large variant. Keep both in step.
 */
public class ActivitySignuptosaveyourprogressScreenBindingLargeImpl extends ActivitySignuptosaveyourprogressScreenBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.llSignupwithemail, 2);
        sViewsWithIds.put(R.id.llSigninwithfacebook, 3);
        sViewsWithIds.put(R.id.llSigninwithgoogle, 4);
        sViewsWithIds.put(R.id.tvSignupGoogle, 5);
        sViewsWithIds.put(R.id.tvSignIn, 6);
    }
    // views
    private final LinearLayout mboundView0;

    public ActivitySignuptosaveyourprogressScreenBindingLargeImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivitySignuptosaveyourprogressScreenBindingLargeImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout-large file. If, for example, slot 3
        // holds something other than a LinearLayout, the cast throws ClassCastException here. A
        // slot whose id is absent from the layout is null and becomes a null field.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[2]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
