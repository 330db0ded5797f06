/*
 * Builds the large-screen optimizing binding. mapBindings returns four slots from the tree: slot 0
 * is the root, and slots 1 to 3 are the rows named in sViewsWithIds. The private constructor casts
 * them in slot order into llFirst, llSecond and llThird. mDirtyFlags is the only state after that,
 * and every access to it holds the instance lock, so a flag set on one thread is seen by whichever
 * thread runs the rebind.
 */
package com.nortaza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nortaza.R;

/**
 * Same slot table and casts as ActivityOptimizinglearingexpScreenBindingImpl, for the layout-large
 * variant. Keep both in step.
 */
public class ActivityOptimizinglearingexpScreenBindingLargeImpl extends ActivityOptimizinglearingexpScreenBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llFirst, 1);
        sViewsWithIds.put(R.id.llSecond, 2);
        sViewsWithIds.put(R.id.llThird, 3);
    }
    // views
    private final LinearLayout mboundView0;

    public ActivityOptimizinglearingexpScreenBindingLargeImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityOptimizinglearingexpScreenBindingLargeImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain tag after mapping, leaving it free for app code; setRootTag
        // below stores the binding in a keyed tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, once every field is set, so the rebind it schedules sees a complete
        // binding.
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
