/*
 * Binds the account page, including one nested layout. mapBindings fills fifteen slots, using slot
 * 0 for the root, slot 8 for the included subscribed_item binding, and the rest for thirteen id'd
 * views. The private constructor casts the slots into the parent's fields. Every lifecycle call is
 * then passed on to the child binding, so the parent counts as pending while either one is dirty,
 * and a rebind clears both.
 */
package com.nortaza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nortaza.R;

/**
 * Binds 13 views by id, and the included subscribed_item through its own binding. There are no
 * variables, so executeBindings has nothing to write.
 */
public class FragmentAccountBindingImpl extends FragmentAccountBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 15 sizes the include table to match the bindings array: root, thirteen views and one
        // include.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // The include sits under the root (index 0). Its binding fills slot 8 and is built from
        // R.layout.subscribed_item.
        sIncludes.setIncludes(0,
            new String[] {"subscribed_item"},
            new int[] {8},
            new int[] {R.layout.subscribed_item});
        // Slot 8 is left out of this table because the include already claims it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llLoginSignup, 1);
        sViewsWithIds.put(R.id.btnLogin, 2);
        sViewsWithIds.put(R.id.btnSignup, 3);
        sViewsWithIds.put(R.id.llSubs, 4);
        sViewsWithIds.put(R.id.tvSubscribeActive, 5);
        sViewsWithIds.put(R.id.getAccess, 6);
        sViewsWithIds.put(R.id.subscriptionBtn, 7);
        // Numbering jumps from 7 to 9 around the include's slot.
        sViewsWithIds.put(R.id.llChangeSkillLevel, 9);
        sViewsWithIds.put(R.id.tvLevel, 10);
        sViewsWithIds.put(R.id.llnotification, 11);
        sViewsWithIds.put(R.id.notiifcationToggle, 12);
        sViewsWithIds.put(R.id.sLanguage, 13);
        sViewsWithIds.put(R.id.llDeleteMyAccount, 14);
    }
    // views
    private final LinearLayout mboundView0;

    public FragmentAccountBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 15 is 1 root + 13 views + 1 include, and it matches the IncludedLayouts size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[8] holds the child binding, not a View, so it is cast to SubscribedItemBinding.
        // The other reads follow the parent's parameter order, for example bindings[14] for
        // llDeleteMyAccount as the fifth argument.
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (Button) bindings[3]
            , (AppCompatTextView) bindings[6]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[11]
            , (SwitchCompat) bindings[12]
            , (Spinner) bindings[13]
            , (SubscribedItemBinding) bindings[8]
            , (Button) bindings[7]
            , (AppCompatTextView) bindings[10]
            , (AppCompatTextView) bindings[5]
            );
        // The root's mapping tag is cleared, and setRootTag stores this binding on it.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only this object's flag is set under the lock; the child keeps its own flag.
                mDirtyFlags = 0x1L;
        }
        // The child is invalidated too, so a full rebind also refreshes the included layout. This
        // call runs in the constructor, which needs subscribedItem to be non-null, so slot 8 must
        // hold the include's binding.
        subscribedItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The own flag is clear at this point, but a dirty child still makes the whole binding
        // pending.
        if (subscribedItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The child runs its pending bindings after the parent clears its flag, so one call on the
        // parent settles both.
        subscribedItem.executePendingBindings();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
