/*
 * Binds the choose-password views when the large-screen layout is the one inflated. The same four
 * ids map to slots 1 to 4, and mapBindings collects them with the root in slot 0. The private
 * constructor casts each slot to the type the base fields expect. With no variables to bind, the
 * only state is a single dirty bit, which invalidateAll sets and executeBindings clears.
 */
package com.nortaza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nortaza.R;

/**
 * Same slot table and casts as ActivityChoosepasswordScreenBindingImpl, for the layout-large
 * variant. Keep both in step.
 */
public class ActivityChoosepasswordScreenBindingLargeImpl extends ActivityChoosepasswordScreenBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 1);
        // The large layout must give etPassword the same type as the default, an
        // AppCompatEditText, or the cast in the constructor fails.
        sViewsWithIds.put(R.id.etPassword, 2);
        sViewsWithIds.put(R.id.ivPassEyeIcon, 3);
        sViewsWithIds.put(R.id.btndone, 4);
    }
    // views
    private final LinearLayout mboundView0;

    public ActivityChoosepasswordScreenBindingLargeImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityChoosepasswordScreenBindingLargeImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and argument order differ: ivBack comes from slot 1 but is the third
        // argument, which is the base constructor's order.
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (AppCompatEditText) bindings[2]
            , (AppCompatImageView) bindings[1]
            , (AppCompatImageView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first pass is scheduled here, so hasPendingBindings returns true until it has run.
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
            // Resetting the bit is the whole pass, because no view takes a value from a variable.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
