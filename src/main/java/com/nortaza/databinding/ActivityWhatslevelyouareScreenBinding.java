/*
 * Carries the level-choice screen's views as public final fields: the back image, four
 * LinearLayout rows (no experience, beginner, intermediate and advanced) and two description text
 * views. Callers read them directly instead of looking them up by id. The protected constructor
 * must pass the root and local field count to ViewDataBinding before it stores the seven views. It
 * keeps null arguments as they are, so a null view leaves its field null.
 */
package com.nortaza.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the bindings of the what-level-are-you screen (activity_whatslevelyouare_screen).
 * Subclasses find the views and hand them in, and the fields never change afterwards.
 */
public abstract class ActivityWhatslevelyouareScreenBinding extends ViewDataBinding {

    public final AppCompatImageView ivBack;
    public final LinearLayout llAdvanced;
    public final LinearLayout llBeginner;
    public final LinearLayout llIntermediate;
    public final LinearLayout llNoExperience;
    public final AppCompatTextView tvDesadvanced;
    public final AppCompatTextView tvDesnoexp;

    protected ActivityWhatslevelyouareScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView ivBack
        , LinearLayout llAdvanced
        , LinearLayout llBeginner
        , LinearLayout llIntermediate
        , LinearLayout llNoExperience
        , AppCompatTextView tvDesadvanced
        , AppCompatTextView tvDesnoexp
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.llAdvanced = llAdvanced;
        this.llBeginner = llBeginner;
        this.llIntermediate = llIntermediate;
        this.llNoExperience = llNoExperience;
        this.tvDesadvanced = tvDesadvanced;
        this.tvDesnoexp = tvDesnoexp;
    }
}
