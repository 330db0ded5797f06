/*
 * Lets the user pick bass, guitar or ukulele during onboarding. ButterKnife binds the views in
 * onCreateView, and only then are click listeners attached, since the bound fields are null before
 * binding. Each choice writes an instrument name and a matching spinner index into shared
 * preferences, moves the hosting OnBoardingActivity to page 2 and sets an analytics user property.
 */
package com.nortaza.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaza.R;
import com.nortaza.activities.OnBoardingActivity;
import com.nortaza.utils.SharedPreferenceHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

public class OnBoardingGuitar extends Fragment {
    @BindView(R.id.InstrumentTypeBass)
    RelativeLayout mInstrumentTypeBass;
    @BindView(R.id.InstrumentTypeGuitar)
    RelativeLayout mInstrumentTypeGuitar;
    @BindView(R.id.InstrumentTypeukulele)
    RelativeLayout mInstrumentTypeukulele;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them after a
     * configuration change or process death; newInstance only calls it.
     */
    public OnBoardingGuitar() {
    }

    public static OnBoardingGuitar newInstance() {
        OnBoardingGuitar fragment = new OnBoardingGuitar();
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.onboarding_guitar,container,false);
        ButterKnife.bind(this,rootView);
        attchClickListner();

        return rootView;
    }

    private void attchClickListner(){
        // The three handlers keep this mapping: bass stores index "1", guitar "0" and ukulele "2",
        // each as a string. The preferences are written before setPage(2), so they are already
        // saved when the page changes.
        mInstrumentTypeBass.setOnClickListener(view -> {
            SharedPreferenceHelper.setInstrumentType("bass",getContext());
            SharedPreferenceHelper.setSpinnerIndex(String.valueOf(1),getActivity());
            ((OnBoardingActivity)getActivity()).setPage(2);
            FirebaseAnalytics.getInstance(getContext()).setUserProperty("Instrument", "Bass");
        });
        mInstrumentTypeGuitar.setOnClickListener(view -> {
            SharedPreferenceHelper.setInstrumentType("guitar",getContext());
            SharedPreferenceHelper.setSpinnerIndex(String.valueOf(0),getActivity());
            ((OnBoardingActivity)getActivity()).setPage(2);
            FirebaseAnalytics.getInstance(getContext()).setUserProperty("Instrument", "Guitar");
        });
        mInstrumentTypeukulele.setOnClickListener(view -> {
            SharedPreferenceHelper.setInstrumentType("ukulele",getContext());
            SharedPreferenceHelper.setSpinnerIndex(String.valueOf(2),getActivity());
            ((OnBoardingActivity)getActivity()).setPage(2);
            FirebaseAnalytics.getInstance(getContext()).setUserProperty("Instrument", "Ukulele");
        });

    }
}
