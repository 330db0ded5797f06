/*
 * Wires the same three views as a ScrollView-rooted layout: a root, a back image and an enable
 * button. mapBindings fills an array indexed by the id table, the private constructor hands the
 * typed views to the parent binding, and then the dirty-flag methods take over. executeBindings
 * has no expressions to evaluate, so a rebind pass only resets the flag.
 */
package com.nortaza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.nortaza.R;

public class ActivityConnectyourfzwithbtScreenBindingLargeImpl extends ActivityConnectyourfzwithbtScreenBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.btnEnableBt, 2);
    }
    // views
    private final ScrollView mboundView0;

    public ActivityConnectyourfzwithbtScreenBindingLargeImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: index 0 for the root, then 1 and 2 from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityConnectyourfzwithbtScreenBindingLargeImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (AppCompatImageView) bindings[1]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules a rebind, so hasPendingBindings reports true until
        // executeBindings has run once.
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
            // Clearing under the same lock used by invalidateAll keeps a concurrent invalidation
            // from being lost between the read and the reset.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
