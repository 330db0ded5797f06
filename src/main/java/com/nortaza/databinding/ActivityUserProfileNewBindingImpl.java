/*
 * Builds the user profile binding from an inflated root. mapBindings walks the tree with sIncludes
 * and sViewsWithIds and returns eleven slots: the root LinearLayout in slot 0, the toolbar's
 * binding in slot 1 and nine views in slots 2 to 10. The private constructor casts these slots
 * into the base fields. Each override then forwards to the toolbar binding, so invalidating,
 * checking and executing this binding also covers the included layout.
 */
package com.nortaza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nortaza.R;

/**
 * Binds 9 views by id, and the included updated_toolbar through its own binding. There are no
 * variables, so executeBindings has nothing to write.
 */
public class ActivityUserProfileNewBindingImpl extends ActivityUserProfileNewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 11 matches the slot count passed to mapBindings. setIncludes on slot 0 says the root
        // holds an updated_toolbar include whose binding goes into slot 1, which is why
        // bindings[1] is cast to UpdatedToolbarBinding instead of a view.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0,
            new String[] {"updated_toolbar"},
            new int[] {1},
            new int[] {R.layout.updated_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.cardInfo, 3);
        sViewsWithIds.put(R.id.etFirstName, 4);
        sViewsWithIds.put(R.id.etLastName, 5);
        sViewsWithIds.put(R.id.tvEmail, 6);
        sViewsWithIds.put(R.id.tvAccountType, 7);
        sViewsWithIds.put(R.id.btnUpgradeAccount, 8);
        sViewsWithIds.put(R.id.btnLogout, 9);
        sViewsWithIds.put(R.id.tvnodata, 10);
    }
    // views
    private final LinearLayout mboundView0;

    public ActivityUserProfileNewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityUserProfileNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[9]
            , (Button) bindings[8]
            , (CardView) bindings[3]
            , (AppCompatEditText) bindings[4]
            , (AppCompatEditText) bindings[5]
            , (ProgressBar) bindings[2]
            , (UpdatedToolbarBinding) bindings[1]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[10]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll dereferences toolbar, so the layout must contain the include; without it
        // slot 1 is null and this call throws.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs after the flag is cleared, so the toolbar's own pending work is applied in the same
        // pass as this binding's.
        toolbar.executePendingBindings();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
