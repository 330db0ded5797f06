/*
 * Exposes fourteen parts of the account page as public final fields, assigned once in the
 * constructor. Thirteen are views: buttons, text views, linear layouts, a switch and a spinner.
 * subscribedItem is itself a binding for an included layout. Subclasses must pass the values in
 * the ASCII order of the field names, in which uppercase sorts before lowercase.
 */
package com.nortaza.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the bindings of the account page (fragment_account). Subclasses find the views and hand
 * them in, and the fields never change afterwards.
 */
public abstract class FragmentAccountBinding extends ViewDataBinding {

    public final Button btnLogin;
    public final Button btnSignup;
    public final AppCompatTextView getAccess;
    public final LinearLayout llChangeSkillLevel;
    public final LinearLayout llDeleteMyAccount;
    public final LinearLayout llLoginSignup;
    public final LinearLayout llSubs;
    public final LinearLayout llnotification;
    public final SwitchCompat notiifcationToggle;
    public final Spinner sLanguage;
    /**
     * Unlike its neighbours, this field is a whole binding. Its views are reached through it, and
     * FragmentAccountBindingImpl forwards invalidation, pending checks and rebinding to it.
     */
    public final SubscribedItemBinding subscribedItem;
    public final Button subscriptionBtn;
    public final AppCompatTextView tvLevel;
    public final AppCompatTextView tvSubscribeActive;

    protected FragmentAccountBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnLogin
        , Button btnSignup
        , AppCompatTextView getAccess
        , LinearLayout llChangeSkillLevel
        , LinearLayout llDeleteMyAccount
        , LinearLayout llLoginSignup
        , LinearLayout llSubs
        , LinearLayout llnotification
        , SwitchCompat notiifcationToggle
        , Spinner sLanguage
        , SubscribedItemBinding subscribedItem
        , Button subscriptionBtn
        , AppCompatTextView tvLevel
        , AppCompatTextView tvSubscribeActive
    ) {
        // Subclasses pass 0 here because no observable objects are tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLogin = btnLogin;
        this.btnSignup = btnSignup;
        this.getAccess = getAccess;
        this.llChangeSkillLevel = llChangeSkillLevel;
        this.llDeleteMyAccount = llDeleteMyAccount;
        this.llLoginSignup = llLoginSignup;
        this.llSubs = llSubs;
        // llnotification follows llSubs because uppercase 'S' sorts before lowercase 'n'. The same
        // order decides where each argument goes in the parameter list.
        this.llnotification = llnotification;
        this.notiifcationToggle = notiifcationToggle;
        this.sLanguage = sLanguage;
        this.subscribedItem = subscribedItem;
        this.subscriptionBtn = subscriptionBtn;
        this.tvLevel = tvLevel;
        this.tvSubscribeActive = tvSubscribeActive;
    }
}
