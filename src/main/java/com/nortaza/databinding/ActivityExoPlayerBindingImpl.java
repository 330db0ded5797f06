/*
 * Builds the video-screen binding from a ConstraintLayout root. Six ids map to slots 1 to 6,
 * mapBindings collects the views into a seven-slot array, and the private constructor hands them
 * to the parent cast to ImageView, ProgressBar, RelativeLayout, AppCompatImageView and PlayerView.
 * Afterwards, invalidateAll schedules a rebind, and executeBindings only clears the shared dirty
 * flag because no variables are bound.
 */
package com.nortaza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.nortaza.R;

public class ActivityExoPlayerBindingImpl extends ActivityExoPlayerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Indexes start at 1 with rlVideo and end at 6 with splash. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlVideo, 1);
        sViewsWithIds.put(R.id.videoView, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
        sViewsWithIds.put(R.id.btnskip, 4);
        sViewsWithIds.put(R.id.rlFzlogo, 5);
        sViewsWithIds.put(R.id.splash, 6);
    }
    // views
    private final ConstraintLayout mboundView0;

    public ActivityExoPlayerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 = the root + 6 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityExoPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameter order reorders the slots. btnskip reads slot 4 and progressBar
        // slot 3, while videoView comes from slot 2 as a PlayerView.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (ProgressBar) bindings[3]
            , (RelativeLayout) bindings[5]
            , (RelativeLayout) bindings[1]
            , (AppCompatImageView) bindings[6]
            , (PlayerView) bindings[2]
            );
        // The root is cast to ConstraintLayout, so the layout's top element must be one.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag; it stands for a whole-binding refresh.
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
