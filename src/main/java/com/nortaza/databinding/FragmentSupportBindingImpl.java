/*
 * Builds the support-page binding from its root view. The id table assigns slots 1 to 11,
 * mapBindings fills a 12-slot array with the root at slot 0, and the private constructor casts
 * each slot into the superclass fields. A one-bit dirty flag then tracks whether a pass is
 * pending: invalidateAll sets it and requests a rebind, and executeBindings clears it.
 */
package com.nortaza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nortaza.R;

/**
 * Binds 11 views by id. There are no variables, so executeBindings has nothing to write.
 */
public class FragmentSupportBindingImpl extends FragmentSupportBinding {

    /**
     * Null because the layout includes no other layouts, so no child bindings are created.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id's slot number is the index read back in the private constructor. The 12 given to
        // mapBindings is the highest slot, 11, plus one for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llintrovideo, 1);
        sViewsWithIds.put(R.id.llFaq, 2);
        sViewsWithIds.put(R.id.llReportIssue, 3);
        sViewsWithIds.put(R.id.llPrivacy, 4);
        sViewsWithIds.put(R.id.llContactUs, 5);
        sViewsWithIds.put(R.id.llUpdateFirm, 6);
        sViewsWithIds.put(R.id.ivFz, 7);
        sViewsWithIds.put(R.id.ivYoutube, 8);
        sViewsWithIds.put(R.id.ivFb, 9);
        sViewsWithIds.put(R.id.ivInsta, 10);
        sViewsWithIds.put(R.id.tvVersion, 11);
    }
    // views
    private final LinearLayout mboundView0;

    public FragmentSupportBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentSupportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Worked mapping: the first argument, ivFb, is slot 9, and the fifth, llContactUs, is slot
        // 5. The order follows the superclass parameters, not the table.
        super(bindingComponent, root, 0
            , (ImageView) bindings[9]
            , (ImageView) bindings[7]
            , (ImageView) bindings[10]
            , (ImageView) bindings[8]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[1]
            , (AppCompatTextView) bindings[11]
            );
        // Slot 0 is always the root. Its tag is cleared before setRootTag links this binding to
        // the view.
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
            // No child bindings exist, so this flag alone decides the answer.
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
