/*
 * Binds the progress bar of an IntroductionVideoAdapter progress row from its item view, and
 * clears that reference again on unbind.
 */
package com.nortaza.adapters;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaza.R;

public class IntroductionVideoAdapter$ProgressViewHolder_ViewBinding implements Unbinder {
    private IntroductionVideoAdapter.ProgressViewHolder target;

    public IntroductionVideoAdapter$ProgressViewHolder_ViewBinding(IntroductionVideoAdapter.ProgressViewHolder target, View source) {
        this.target = target;
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    public void unbind() {
        IntroductionVideoAdapter.ProgressViewHolder target = this.target;
        // unbind works only once: the target is nulled on the first call, so a second call throws
        // instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.progressBar = null;
    }
}
