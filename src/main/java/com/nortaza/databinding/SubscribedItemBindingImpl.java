/*
 * Creates the card binding: mapBindings fills a five-slot array from the root and the id table
 * below, and the private constructor casts each slot to its type for SubscribedItemBinding.
 * Afterwards the dirty flag, held under the instance lock, is set by invalidateAll, tested by
 * hasPendingBindings and cleared by executeBindings.
 */
package com.nortaza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nortaza.R;

/**
 * Binds 4 views by id. There are no variables, so executeBindings has nothing to write.
 */
public class SubscribedItemBindingImpl extends SubscribedItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id its slot in the bindings array; slot 0 belongs to the root, so the ids
     * take 1 to 4.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.planName, 1);
        sViewsWithIds.put(R.id.planRate, 2);
        sViewsWithIds.put(R.id.renewDate, 3);
        sViewsWithIds.put(R.id.btnSubscribe, 4);
    }
    // views
    private final LinearLayout mboundView0;

    public SubscribedItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SubscribedItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots come from the table, not from argument order: btnSubscribe is slot 4 while
        // planName, planRate and renewDate are 1, 2 and 3, so moving an id means changing both
        // places.
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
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
