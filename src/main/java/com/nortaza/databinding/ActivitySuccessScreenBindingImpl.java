/*
 * Builds the success-screen binding. mapBindings returns two slots, the root LinearLayout in slot
 * 0 and tvsuccess in slot 1. The private constructor casts slot 1 into the base field, then tags
 * the root and invalidates. The dirty flag then carries the only state: invalidateAll sets it,
 * hasPendingBindings tests it and executeBindings clears it, all under the instance lock.
 */
package com.nortaza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nortaza.R;

/**
 * Binds 1 view by id. There are no variables, so executeBindings has nothing to write.
 */
public class ActivitySuccessScreenBindingImpl extends ActivitySuccessScreenBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvsuccess, 1);
    }
    // views
    private final LinearLayout mboundView0;

    public ActivitySuccessScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 2 is the root plus the one id in sViewsWithIds. If the layout lacks tvsuccess, slot
        // 1 stays null and so does the field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivitySuccessScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[1]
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
