/*
 * Creates the toolbar binding: mapBindings fills a seven-slot array from the root and the id table
 * below, and the private constructor casts each slot to its type for UpdatedToolbarBinding. The
 * dirty flag, held under the instance lock, is set by invalidateAll, tested by hasPendingBindings
 * and cleared by executeBindings.
 */
package com.nortaza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nortaza.R;

/**
 * Binds 6 views by id. There are no variables, so executeBindings has nothing to write.
 */
public class UpdatedToolbarBindingImpl extends UpdatedToolbarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the six toolbar ids slots 1 to 6; slot 0 belongs to the root LinearLayout.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.layoutNotification, 3);
        sViewsWithIds.put(R.id.tvNotificationCount, 4);
        sViewsWithIds.put(R.id.ivUser, 5);
        sViewsWithIds.put(R.id.ivSettings, 6);
    }
    // views
    private final LinearLayout mboundView0;

    public UpdatedToolbarBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 is the root's slot plus the six ids, which covers the highest slot, 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private UpdatedToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow field order while slots follow the table, so ivSettings comes from slot
        // 6 and ivUser from slot 5; a wrong index hands over the wrong view, or throws
        // ClassCastException when the types differ.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            , (ImageView) bindings[6]
            , (ImageView) bindings[5]
            , (RelativeLayout) bindings[3]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[4]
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
