/*
 * Binds a layout rooted in a ScrollView that holds a back image and an enable button. The public
 * constructor has mapBindings walk the view tree into a three-slot array, and the private
 * constructor casts those slots into the parent binding's view fields. The dirty-flag methods then
 * run the rebind cycle. No variables are tracked, so a rebind only clears the flag.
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

public class ActivityConnectyourfzwithbtScreenBindingImpl extends ActivityConnectyourfzwithbtScreenBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 stays reserved for the root,
        // so ivBack lands in slot 1 and btnEnableBt in slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.btnEnableBt, 2);
    }
    // views
    private final ScrollView mboundView0;

    public ActivityConnectyourfzwithbtScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size 3 is the root plus the two mapped ids. Adding an id to the table above
        // without raising this count would leave no slot for it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityConnectyourfzwithbtScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (AppCompatImageView) bindings[1]
            );
        this.mboundView0 = (ScrollView) bindings[0];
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
