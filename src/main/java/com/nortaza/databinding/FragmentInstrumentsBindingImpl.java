/*
 * Turns the instruments layout into a typed binding. A static table gives each view id a slot. The
 * public constructor has mapBindings walk the view tree into a 13-slot array, and the private
 * constructor casts those slots into the superclass fields. After that only mDirtyFlags changes:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it.
 */
package com.nortaza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nortaza.R;

/**
 * Binds 12 views by id. There are no variables, so executeBindings has nothing to write.
 */
public class FragmentInstrumentsBindingImpl extends FragmentInstrumentsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 12 index the array that the private constructor receives, and slot 0 is the
        // root. The size 13 passed to mapBindings must therefore stay one above the highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llGuitar, 1);
        sViewsWithIds.put(R.id.llBass, 2);
        sViewsWithIds.put(R.id.llUkulele, 3);
        sViewsWithIds.put(R.id.llLeft, 4);
        sViewsWithIds.put(R.id.llRight, 5);
        sViewsWithIds.put(R.id.lllow, 6);
        sViewsWithIds.put(R.id.llmed, 7);
        sViewsWithIds.put(R.id.llhigh, 8);
        sViewsWithIds.put(R.id.llColormapping, 9);
        sViewsWithIds.put(R.id.sCapo, 10);
        sViewsWithIds.put(R.id.tvTuning, 11);
        sViewsWithIds.put(R.id.tvConnectNow, 12);
    }
    // views
    private final LinearLayout mboundView0;

    public FragmentInstrumentsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentInstrumentsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are not in slot order: the first argument is slot 2 (the llBass id) and the
        // third is slot 1 (llGuitar). Any change to the table means checking every index here. The
        // 0 means no observable fields are watched.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[7]
            , (Spinner) bindings[10]
            , (AppCompatTextView) bindings[12]
            , (AppCompatTextView) bindings[11]
            );
        // Slot 0 is the root LinearLayout. Its tag is cleared, and setRootTag then attaches this
        // binding to the root view.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used because there are no variables, and any non-zero value counts
                // as pending.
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
