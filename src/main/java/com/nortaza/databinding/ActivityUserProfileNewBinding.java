/*
 * Carries the user profile's views as public final fields: two buttons, the info card, the first
 * and last name fields, a progress bar and three text views. For the included toolbar layout it
 * holds an UpdatedToolbarBinding rather than a view. Callers reach the toolbar's own views through
 * that nested binding. The protected constructor passes the root and local field count to
 * ViewDataBinding first, then stores all ten values, null ones included.
 */
package com.nortaza.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the bindings of the user profile (activity_user_profile_new). Subclasses find the views
 * and hand them in, and the fields never change afterwards.
 */
public abstract class ActivityUserProfileNewBinding extends ViewDataBinding {

    public final Button btnLogout;
    public final Button btnUpgradeAccount;
    public final CardView cardInfo;
    public final AppCompatEditText etFirstName;
    public final AppCompatEditText etLastName;
    public final ProgressBar progressBar;
    /**
     * This is a binding, not a View, so it has its own dirty state, which the subclass
     * invalidates, tests and executes along with this one.
     */
    public final UpdatedToolbarBinding toolbar;
    public final AppCompatTextView tvAccountType;
    public final AppCompatTextView tvEmail;
    public final AppCompatTextView tvnodata;

    protected ActivityUserProfileNewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnLogout
        , Button btnUpgradeAccount
        , CardView cardInfo
        , AppCompatEditText etFirstName
        , AppCompatEditText etLastName
        , ProgressBar progressBar
        , UpdatedToolbarBinding toolbar
        , AppCompatTextView tvAccountType
        , AppCompatTextView tvEmail
        , AppCompatTextView tvnodata
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLogout = btnLogout;
        this.btnUpgradeAccount = btnUpgradeAccount;
        this.cardInfo = cardInfo;
        this.etFirstName = etFirstName;
        this.etLastName = etLastName;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.tvAccountType = tvAccountType;
        this.tvEmail = tvEmail;
        this.tvnodata = tvnodata;
    }
}
