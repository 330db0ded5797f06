/*
 * Shows the first onboarding screen and routes four tappable areas either to the hosting
 * OnBoardingActivity or to an outside browser. onCreateView inflates the layout, looks up the
 * views and only then attaches listeners, because the listeners are set on fields that stay null
 * until initView runs. Every handler except the browser one casts getActivity() to
 * OnBoardingActivity, so this fragment must be hosted by that activity.
 */
package com.nortaza.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.nortaza.R;
import com.nortaza.activities.OnBoardingActivity;

public class OnBoardingFirst extends Fragment {
    private RelativeLayout mCircleForYes;
    private RelativeLayout mCircleForNo;
    private LinearLayout btnDontPLan;
    private LinearLayout btnWhatIsFret;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false so the fragment machinery, not this call, adds the view to the
        // container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.onboarding1,container,false);
        initView(view);
        attachClickListner();
        return view;
    }

    private void initView(View view) {
        mCircleForYes = (RelativeLayout)view.findViewById(R.id.circleForYes);
        mCircleForNo= (RelativeLayout)view.findViewById(R.id.circleForNo);
        btnDontPLan= (LinearLayout) view.findViewById(R.id.btnDontPLan);
        btnWhatIsFret= (LinearLayout)view.findViewById(R.id.btnWhatIsFret);

    }

    private void attachClickListner() {

        // Yes moves to page 1 with the one-argument setPage; the "don't plan" button below reaches
        // the same page through the two-argument overload, passing false.
        mCircleForYes.setOnClickListener(view -> ((OnBoardingActivity)getActivity()).setPage(1));

        mCircleForNo.setOnClickListener(view -> {
            ((OnBoardingActivity)getActivity()).openYoutubePage();
        });
        btnWhatIsFret.setOnClickListener(view -> {
            launchBrowser();
        });
        btnDontPLan.setOnClickListener(view -> {
            ((OnBoardingActivity)getActivity()).setPage(1,false);
        });
    }

    private void launchBrowser(){
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://www.onboarding.example/?utm_source=app&utm_medium=android&utm_campaign=onboarding"));
        startActivity(i);
    }
}
