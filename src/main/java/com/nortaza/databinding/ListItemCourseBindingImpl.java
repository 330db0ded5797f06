/*
 * Builds a course-row binding from its root view. The id table gives slots 1 to 8, mapBindings
 * fills a 9-slot array with the root at slot 0, and the private constructor casts the slots into
 * the superclass fields. A one-bit dirty flag then tracks a pending pass: it is set in
 * invalidateAll and cleared in executeBindings.
 */
package com.nortaza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nortaza.R;

/**
 * Binds 8 views by id. There are no variables, so executeBindings has nothing to write.
 */
public class ListItemCourseBindingImpl extends ListItemCourseBinding {

    /**
     * Null because the row includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // These slot numbers are the indices cast below. The size 9 given to mapBindings is the
        // highest slot, 8, plus the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cvMain, 1);
        sViewsWithIds.put(R.id.ivImage, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tvDuration, 4);
        sViewsWithIds.put(R.id.ivBookmark, 5);
        sViewsWithIds.put(R.id.llCurator, 6);
        sViewsWithIds.put(R.id.ivAuthorImage, 7);
        sViewsWithIds.put(R.id.tvAuthorName, 8);
    }
    // views
    private final LinearLayout mboundView0;

    public ListItemCourseBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ListItemCourseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Worked mapping: cvMain is slot 1 and goes first, and ivAuthorImage is slot 7 and goes
        // second. The order follows the superclass parameters, not the table.
        super(bindingComponent, root, 0
            , (CardView) bindings[1]
            , (ImageView) bindings[7]
            , (ImageView) bindings[5]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[6]
            , (AppCompatTextView) bindings[8]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[3]
            );
        // Root LinearLayout from slot 0, whose tag is cleared before setRootTag links the binding.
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
            // No child bindings, so this flag alone gives the answer.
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
