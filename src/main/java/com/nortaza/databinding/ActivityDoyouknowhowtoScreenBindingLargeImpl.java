/*
 * Builds the checklist-screen binding for a layout whose root is a RelativeLayout. Eight ids map
 * to slots 1 to 8, mapBindings gathers the views into a nine-slot array, and the private
 * constructor forwards them cast to the parent's field types. The dirty flag ties the methods
 * together: invalidateAll sets it, hasPendingBindings reads it, and executeBindings clears it,
 * each under the instance lock. A rebind changes no views.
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

public class ActivityDoyouknowhowtoScreenBindingLargeImpl extends ActivityDoyouknowhowtoScreenBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The table order fixes indexes: ivBack 1, cbFirst 2, and so on up to btnContinue 8.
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

    public ActivityDoyouknowhowtoScreenBindingLargeImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots: slot 0 is the root and slots 1 to 8 come from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityDoyouknowhowtoScreenBindingLargeImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the real view class, or construction fails with ClassCastException.
        // For example, slot 5 must be an AppCompatTextView for tvPeroperlyHoldGuitar.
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
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last so the parent fields and root tag are in place before the first rebind is
        // scheduled.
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
        // True from construction until executeBindings clears the flag.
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
