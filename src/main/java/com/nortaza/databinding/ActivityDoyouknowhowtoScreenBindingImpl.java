/*
 * Creates the checklist-screen binding from a RelativeLayout root. An id table assigns the eight
 * named views slots 1 to 8, and mapBindings fills a nine-element array from the tree. The private
 * constructor then hands the cast views to the parent in its parameter order. The dirty-flag trio
 * keeps the standard rebind cycle running, but executeBindings only resets the flag because
 * nothing is bound.
 */
package com.nortaza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.nortaza.R;

public class ActivityDoyouknowhowtoScreenBindingImpl extends ActivityDoyouknowhowtoScreenBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots follow the table order, with the root fixed at 0. The checkboxes land in slots 2,
        // 4, 6 and 7, interleaved with the two text views in slots 3 and 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.cbFirst, 2);
        sViewsWithIds.put(R.id.tvTuneGuitar, 3);
        sViewsWithIds.put(R.id.cbSecond, 4);
        sViewsWithIds.put(R.id.tvPeroperlyHoldGuitar, 5);
        sViewsWithIds.put(R.id.cbThird, 6);
        sViewsWithIds.put(R.id.cbFourth, 7);
        sViewsWithIds.put(R.id.btnContinue, 8);
    }
    // views
    private final RelativeLayout mboundView0;

    public ActivityDoyouknowhowtoScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 = the root + 8 ids. It must exceed the largest slot number, 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityDoyouknowhowtoScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order differs from slot order. btnContinue reads slot 8 first, and cbFourth
        // reads slot 7 ahead of cbSecond at slot 4.
        super(bindingComponent, root, 0
            , (Button) bindings[8]
            , (CheckBox) bindings[2]
            , (CheckBox) bindings[7]
            , (CheckBox) bindings[4]
            , (CheckBox) bindings[6]
            , (AppCompatImageView) bindings[1]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's tag is cleared once the mapping has used it.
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
        // Resetting to 0 under the lock makes hasPendingBindings false until the next
        // invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
