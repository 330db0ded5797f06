/*
 * Connects PremiumSongPlayerActivity to its layout through ButterKnife. The constructor looks up
 * each view by id and stores it in the activity's field of the same role; unbind sets every one of
 * those fields back to null. The one-argument constructor searches the window's decor view, so the
 * activity's content view must be set before binding or the lookups fail. After unbind the
 * activity's view fields are null, and any later code that touches them throws
 * NullPointerException.
 */
package com.nortaza.premiumsongs.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaza.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.textfield.TextInputEditText;
import com.nortaza.views.GothamTextViewBook;

/**
 * Binds PremiumSongPlayerActivity's view fields; the screen has no bound click handlers. unbind
 * clears them and can run only once.
 */
public class PremiumSongPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here is how a second unbind is detected.
   */
  private PremiumSongPlayerActivity target;

  @UiThread
  public PremiumSongPlayerActivity_ViewBinding(PremiumSongPlayerActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the content layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes the view to search in, which lets a caller bind against a root other than the window.
   */
  @UiThread
  public PremiumSongPlayerActivity_ViewBinding(PremiumSongPlayerActivity target, View source) {
    // Kept so unbind can reach the same activity later.
    this.target = target;

    // A missing id or a view of another type throws at bind time.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.exoplayer, "field 'playerView'", PlayerView.class);
    // The quoted text only labels the field in the error raised when a lookup fails.
    target.rl_login_user = Utils.findRequiredViewAsType(source, R.id.rl_login_user, "field 'rl_login_user'", RelativeLayout.class);
    target.rl_subscribe_more = Utils.findRequiredViewAsType(source, R.id.rl_subscribe_more, "field 'rl_subscribe_more'", RelativeLayout.class);
    target.rl_no_promo_subscribe = Utils.findRequiredViewAsType(source, R.id.rl_no_promo_subscribe, "field 'rl_no_promo_subscribe'", RelativeLayout.class);
    target.rl_emailNotVerify = Utils.findRequiredViewAsType(source, R.id.rl_emailNotVerify, "field 'rl_emailNotVerify'", RelativeLayout.class);
    target.rl_responseEmailExistOrNot = Utils.findRequiredViewAsType(source, R.id.rl_responseEmailExistOrNot, "field 'rl_responseEmailExistOrNot'", RelativeLayout.class);
    target.rl_responseactive2Weektrail = Utils.findRequiredViewAsType(source, R.id.rl_responseactive2Weektrail, "field 'rl_responseactive2Weektrail'", RelativeLayout.class);
    target.tvSignIn = Utils.findRequiredViewAsType(source, R.id.tvSignIn, "field 'tvSignIn'", TextView.class);
    target.tvCloseLogin = Utils.findRequiredViewAsType(source, R.id.tvCloseLogin, "field 'tvCloseLogin'", ImageView.class);
    target.tvCloseSubscribe = Utils.findRequiredViewAsType(source, R.id.tvCloseSubscribe, "field 'tvCloseSubscribe'", ImageView.class);
    target.tvCloseSubscribe1 = Utils.findRequiredViewAsType(source, R.id.tvCloseSubscribe1, "field 'tvCloseSubscribe1'", ImageView.class);
    target.tvCloseSubscribe2 = Utils.findRequiredViewAsType(source, R.id.tvCloseSubscribe2, "field 'tvCloseSubscribe2'", ImageView.class);
    target.tvLearnMore = Utils.findRequiredViewAsType(source, R.id.tvLearnMore, "field 'tvLearnMore'", TextView.class);
    target.tvLearnMore1 = Utils.findRequiredViewAsType(source, R.id.tvLearnMore1, "field 'tvLearnMore1'", TextView.class);
    target.tvLetsRock = Utils.findRequiredViewAsType(source, R.id.tvLetsRock, "field 'tvLetsRock'", TextView.class);
    target.tvGetOne = Utils.findRequiredViewAsType(source, R.id.tvGetOne, "field 'tvGetOne'", TextView.class);
    target.tvViewMore = Utils.findRequiredViewAsType(source, R.id.tvViewMore, "field 'tvViewMore'", TextView.class);
    target.tvCloseOk = Utils.findRequiredViewAsType(source, R.id.tvCloseOk, "field 'tvCloseOk'", TextView.class);
    target.tvCloseOkFreeTrail = Utils.findRequiredViewAsType(source, R.id.tvCloseOkFreeTrail, "field 'tvCloseOkFreeTrail'", TextView.class);
    target.tvOk_emailnotverify = Utils.findRequiredViewAsType(source, R.id.tvOk_emailnotverify, "field 'tvOk_emailnotverify'", TextView.class);
    target.tvWithEmailExist = Utils.findRequiredViewAsType(source, R.id.tvWithEmailExist, "field 'tvWithEmailExist'", TextView.class);
    target.tvWithEmailExist1 = Utils.findRequiredViewAsType(source, R.id.tvWithEmailExist1, "field 'tvWithEmailExist1'", TextView.class);
    // Must be a GothamTextViewBook, not just any TextView, or binding fails.
    target.tvresendlink = Utils.findRequiredViewAsType(source, R.id.tvresendlink, "field 'tvresendlink'", GothamTextViewBook.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The field name etEmailId differs from the id et_email_id; renaming either side means
    // changing this line to match.
    target.etEmailId = Utils.findRequiredViewAsType(source, R.id.et_email_id, "field 'etEmailId'", TextInputEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the field can be cleared before the views are released.
    PremiumSongPlayerActivity target = this.target;
    // A second call throws instead of passing silently, which exposes a double unbind in the
    // caller.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference means this binding no longer keeps the activity reachable, even if
    // the binding itself lives on.
    this.target = null;

    // Releasing every view reference stops the activity from holding on to the old view tree.
    target.playerView = null;
    target.rl_login_user = null;
    target.rl_subscribe_more = null;
    target.rl_no_promo_subscribe = null;
    target.rl_emailNotVerify = null;
    target.rl_responseEmailExistOrNot = null;
    target.rl_responseactive2Weektrail = null;
    target.tvSignIn = null;
    target.tvCloseLogin = null;
    target.tvCloseSubscribe = null;
    target.tvCloseSubscribe1 = null;
    target.tvCloseSubscribe2 = null;
    target.tvLearnMore = null;
    target.tvLearnMore1 = null;
    target.tvLetsRock = null;
    target.tvGetOne = null;
    target.tvViewMore = null;
    target.tvCloseOk = null;
    target.tvCloseOkFreeTrail = null;
    target.tvOk_emailnotverify = null;
    target.tvWithEmailExist = null;
    target.tvWithEmailExist1 = null;
    target.tvresendlink = null;
    target.progressBar = null;
    target.etEmailId = null;
  }
}
