/*
 * Builds the install-screen binding for the layout-large resource, with the same six-slot layout
 * as the default variant. Slot 0 is the root LinearLayout. Slots 1 to 5 hold the back image, the
 * YouTube player view, the VideoView, the install button and the send-mail text, found by id.
 * After the casts, the root is untagged and linked to this binding, and a single dirty bit tracks
 * whether a rebind is due. executeBindings clears that bit and does nothing else.
 */
package com.nortaza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.youtube.player.YouTubePlayerView;
import com.nortaza.R;

/**
 * Same slot table and casts as ActivityInstallyourfzsystemScreenBindingImpl, for the layout-large
 * variant. Keep both in step.
 */
public class ActivityInstallyourfzsystemScreenBindingLargeImpl extends ActivityInstallyourfzsystemScreenBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.youtubeView, 2);
        sViewsWithIds.put(R.id.videoView, 3);
        sViewsWithIds.put(R.id.btnInstall, 4);
        sViewsWithIds.put(R.id.tvsendmail, 5);
    }
    // views
    private final LinearLayout mboundView0;

    public ActivityInstallyourfzsystemScreenBindingLargeImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityInstallyourfzsystemScreenBindingLargeImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The YouTubePlayerView and VideoView casts require the layout-large file to declare those
        // exact types under the mapped ids. Otherwise construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (AppCompatImageView) bindings[1]
            , (AppCompatTextView) bindings[5]
            , (VideoView) bindings[3]
            , (YouTubePlayerView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit under the lock, then requests a rebind outside it. The
                // library then runs executeBindings, which clears the bit again.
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
