/*
 * Holds twelve views of the instruments page as public final fields: nine linear layouts, a
 * spinner and two text views. A subclass finds them and passes them to the constructor, which
 * assigns each field exactly once after the superclass call.
 */
package com.nortaza.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the bindings of the instruments page (fragment_instruments). Subclasses find the views
 * and hand them in, and the fields never change afterwards.
 */
public abstract class FragmentInstrumentsBinding extends ViewDataBinding {

    public final LinearLayout llBass;
    public final LinearLayout llColormapping;
    public final LinearLayout llGuitar;
    public final LinearLayout llLeft;
    public final LinearLayout llRight;
    public final LinearLayout llUkulele;
    public final LinearLayout llhigh;
    public final LinearLayout lllow;
    public final LinearLayout llmed;
    public final Spinner sCapo;
    public final AppCompatTextView tvConnectNow;
    public final AppCompatTextView tvTuning;

    protected FragmentInstrumentsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout llBass
        , LinearLayout llColormapping
        , LinearLayout llGuitar
        , LinearLayout llLeft
        , LinearLayout llRight
        , LinearLayout llUkulele
        , LinearLayout llhigh
        , LinearLayout lllow
        , LinearLayout llmed
        , Spinner sCapo
        , AppCompatTextView tvConnectNow
        , AppCompatTextView tvTuning
    ) {
        // The view parameters above follow the ASCII order of the field names, not their place in
        // the layout. For example, llUkulele comes before llhigh because uppercase 'U' sorts
        // before lowercase 'h'. A subclass must pass its views in that same order, since each
        // argument goes into its field by position.
        super(_bindingComponent, _root, _localFieldCount);
        this.llBass = llBass;
        this.llColormapping = llColormapping;
        this.llGuitar = llGuitar;
        this.llLeft = llLeft;
        this.llRight = llRight;
        this.llUkulele = llUkulele;
        this.llhigh = llhigh;
        this.lllow = lllow;
        this.llmed = llmed;
        this.sCapo = sCapo;
        this.tvConnectNow = tvConnectNow;
        this.tvTuning = tvTuning;
    }
}
