/*
 * Creates the device-scan binding for a RelativeLayout-rooted layout by mapping eleven ids into
 * slots 1 to 11 of a twelve-slot array. The private constructor casts each slot into the abstract
 * parent's public fields, so the view order it passes must match the parent's parameter list.
 * Afterwards, invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the
 * instance lock. A rebind has nothing to set on the views and simply resets that flag to zero.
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
import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.views.GothamTextViewBook;

public class ActivityDeviceScanBindingLargeImpl extends ActivityDeviceScanBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each entry pairs a layout id with its array index. An id missing from the view tree
        // leaves its slot null, and the parent field then holds null.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.deviceRecyclerView, 3);
        sViewsWithIds.put(R.id.rlParentNodata, 4);
        sViewsWithIds.put(R.id.llanimation, 5);
        sViewsWithIds.put(R.id.tvAnimation, 6);
        sViewsWithIds.put(R.id.noDevice, 7);
        sViewsWithIds.put(R.id.powerOnMessage, 8);
        sViewsWithIds.put(R.id.btnSkip, 9);
        sViewsWithIds.put(R.id.scanButtonLayout, 10);
        sViewsWithIds.put(R.id.scanBtn, 11);
    }
    // views
    private final RelativeLayout mboundView0;

    public ActivityDeviceScanBindingLargeImpl(DataBindingComponent bindingComponent, View root) {
        // The size 12 is one more than the highest slot, so scanBtn at index 11 fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceScanBindingLargeImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the parent's parameter order, not numerically. For example, noDevice
        // reads slot 7 and powerOnMessage slot 8, both as GothamTextViewBook.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[9]
            , (RecyclerView) bindings[3]
            , (AppCompatImageView) bindings[2]
            , (LinearLayout) bindings[5]
            , (GothamTextViewBook) bindings[7]
            , (GothamTextViewBook) bindings[8]
            , (RelativeLayout) bindings[4]
            , (ImageView) bindings[11]
            , (RelativeLayout) bindings[10]
            , (View) bindings[1]
            , (AppCompatTextView) bindings[6]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Running invalidateAll last means every parent field is already set before a rebind is
        // scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // A single bit, 0x1, marks the whole binding dirty.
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
            // Nothing is written to views, because the layout has no bound expressions.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
