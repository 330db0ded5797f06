/*
 * Builds the intro-video binding by walking the root with mapBindings. The included
 * updated_toolbar is bound into slot 1, and the refresh layout, list and progress bar go into
 * slots 2 to 4 by id. The toolbar binding is a child whose cycle follows this one: invalidating,
 * checking for pending work and executing all pass through to it, so the toolbar is refreshed
 * whenever this binding is. The parent has no variables of its own and only clears its one dirty
 * bit.
 */
package com.nortaza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nortaza.R;

/**
 * Binds 3 views by id, and the included updated_toolbar through its own binding. There are no
 * variables, so executeBindings has nothing to write.
 */
public class ActivityIntroVideoBindingImpl extends ActivityIntroVideoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 5 sizes the include table to the slot count. setIncludes(0, ...) states that the
        // include sits inside slot 0, the root, and puts the updated_toolbar binding in slot 1.
        // That is why the id table starts at 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"updated_toolbar"},
            new int[] {1},
            new int[] {R.layout.updated_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeToRefresh, 2);
        sViewsWithIds.put(R.id.rvVideo, 3);
        sViewsWithIds.put(R.id.progress, 4);
    }
    // views
    private final LinearLayout mboundView0;

    public ActivityIntroVideoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityIntroVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[4]
            , (RecyclerView) bindings[3]
            , (SwipeRefreshLayout) bindings[2]
            , (UpdatedToolbarBinding) bindings[1]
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
        // Called before requestRebind, so the toolbar is already dirty when this binding's rebind
        // runs.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent still reports pending work while the toolbar has some.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the child's pending work in the same pass, so the toolbar never lags behind this
        // binding.
        toolbar.executePendingBindings();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
