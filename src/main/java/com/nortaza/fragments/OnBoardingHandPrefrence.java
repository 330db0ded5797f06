/*
 * Records the playing hand as the last onboarding choice. The layout reuses the yes/no circle ids,
 * with the yes circle meaning right-handed and the no circle meaning left-handed. Each tap saves
 * both handedness flags, asks the hosting OnBoardingActivity to launch the main activity, and
 * records the choice as an analytics user property.
 */
package com.nortaza.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.nortaza.R;
import com.nortaza.activities.OnBoardingActivity;
import com.nortaza.utils.SharedPreferenceHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

public class OnBoardingHandPrefrence extends Fragment {
    private RelativeLayout mCircleForRightHandPref;
    private RelativeLayout mCircleForLeftHandPref;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.onboarding3,container,false);
        initView(rootView);
        attchClickListner();
        return rootView;
    }
    /**
     * Both lookups must succeed before attchClickListner runs, because it calls setOnClickListener
     * on these fields without a null check.
     */
    private void initView(View view) {
        mCircleForRightHandPref=(RelativeLayout) view.findViewById(R.id.circleForYes);
        mCircleForLeftHandPref=(RelativeLayout) view.findViewById(R.id.circleForNo);
    }
    private void attchClickListner(){
        mCircleForRightHandPref.setOnClickListener(view -> {
            // Both flags are written on every tap so they stay opposite: choosing right after left
            // clears the left flag rather than leaving both true.
            SharedPreferenceHelper.setRightHanded(true,getContext());
            SharedPreferenceHelper.setLeftHanded(false,getContext());
            ((OnBoardingActivity)getActivity()).launchMainActivity();
            FirebaseAnalytics.getInstance(getActivity()).setUserProperty("Hand_preference", "Right");
        });
        mCircleForLeftHandPref.setOnClickListener(view -> {
            SharedPreferenceHelper.setRightHanded(false,getContext());
            SharedPreferenceHelper.setLeftHanded(true,getContext());
            ((OnBoardingActivity)getActivity()).launchMainActivity();
            FirebaseAnalytics.getInstance(getActivity()).setUserProperty("Hand_preference", "Left");

        });
    }
}
