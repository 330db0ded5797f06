/*
 * Finds the intro video screen's eleven views in the default layout. sViewsWithIds gives each id a
 * slot from 1 to 11, and mapBindings fills twelve slots from the inflated root, with the root
 * LinearLayout in slot 0. The private constructor casts each slot to the base field's type. A
 * single dirty bit tracks whether a binding pass is due, and invalidateAll sets it at the end of
 * construction.
 */
package com.nortaza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.nortaza.R;

/**
 * Binds 11 views by id. There are no variables, so executeBindings has nothing to write.
 */
public class ActivityExoPlayerIntroBindingImpl extends ActivityExoPlayerIntroBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.rlFzlogo, 2);
        sViewsWithIds.put(R.id.splash, 3);
        sViewsWithIds.put(R.id.llanimation, 4);
        sViewsWithIds.put(R.id.tvAnimation, 5);
        sViewsWithIds.put(R.id.rlVideo, 6);
        // videoView holds slot 7 and must be a PlayerView in the layout, because the constructor
        // casts it to one.
        sViewsWithIds.put(R.id.videoView, 7);
        sViewsWithIds.put(R.id.progressBar, 8);
        // btnskip and btnskip1 are cast to ImageView, while btnskipVideo in slot 11 is a Button,
        // so changing any of their tags in the layout means changing the matching cast.
        sViewsWithIds.put(R.id.btnskip, 9);
        sViewsWithIds.put(R.id.btnskip1, 10);
        sViewsWithIds.put(R.id.btnskipVideo, 11);
    }
    // views
    private final LinearLayout mboundView0;

    public ActivityExoPlayerIntroBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count of 12 is one more than the highest slot, 11, to leave room for the root in
        // slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityExoPlayerIntroBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order, so the list starts with
        // slots 9, 10 and 11. Two views of the same type in swapped slots would compile and
        // quietly exchange fields.
        super(bindingComponent, root, 0
            , (ImageView) bindings[9]
            , (ImageView) bindings[10]
            , (Button) bindings[11]
            , (AppCompatImageView) bindings[1]
            , (LinearLayout) bindings[4]
            , (ProgressBar) bindings[8]
            , (RelativeLayout) bindings[2]
            , (RelativeLayout) bindings[6]
            , (AppCompatImageView) bindings[3]
            , (AppCompatTextView) bindings[5]
            , (PlayerView) bindings[7]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first pass is scheduled here, so hasPendingBindings is true until executeBindings
        // resets the bit.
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
