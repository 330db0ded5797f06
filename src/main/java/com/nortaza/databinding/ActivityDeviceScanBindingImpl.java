/*
 * Builds the device-scan binding from an inflated RelativeLayout root. The id table gives each of
 * the eleven named views a slot. mapBindings fills a twelve-element array from the view tree, and
 * the private constructor casts each slot into the matching parent field. The root keeps slot 0.
 * After construction, invalidateAll schedules a rebind, and executeBindings only clears the dirty
 * flag, because the layout binds no variables.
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

public class ActivityDeviceScanBindingImpl extends ActivityDeviceScanBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers follow the table below, starting at 1 because slot 0 is the root. For
        // example, toolbar is slot 1 and scanBtn is slot 11.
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

    public ActivityDeviceScanBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 12 = the root + 11 mapped ids. The count must cover the highest slot number, 11, or that
        // view has nowhere to go.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceScanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, so slots are read out of sequence.
        // btnSkip comes from slot 9, deviceRecyclerView from slot 3, and toolbar from slot 1 as an
        // uncast View. A mismatch between a cast and the actual view class throws
        // ClassCastException here.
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
        // The cast fixes the root of this layout as a RelativeLayout, and the tag is cleared after
        // mapping.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used, since no variable has its own flag.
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
