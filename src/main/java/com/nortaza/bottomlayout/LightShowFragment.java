/*
 * Shows a two-column grid of four light show patterns and, when the LED library reports a
 * connection, sends the chosen pattern to the device. onViewCreated resumes the shared LEDBLELib
 * instance and shows a bottom sheet that cannot be cancelled if the library is missing or
 * disconnected. It then builds mList in createArray before initialiseVariables hands the list to
 * the adapter, so that order matters. displayLightShow maps a grid position to a display type,
 * logs analytics and writes to the device; without a connection it shows a dialog that leads to
 * the device scan screen.
 */
package com.nortaza.bottomlayout;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.LED.blelib.LEDBLELib;
import com.nortaza.R;
import com.nortaza.activities.DeviceScanActivity_existinguser;
import com.nortaza.adapters.LightShowAdapter;
import com.nortaza.dialogs.BottomSheetDialog;
import com.nortaza.dialogs.ItemClickListener;
import com.nortaza.dialogs.NonFzUserMessageDialogTools;
import com.nortaza.fragments.BaseFragment;
import com.nortaza.models.LightShowModel;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.views.GothamTextViewBook;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.util.ArrayList;
import java.util.Random;

public class LightShowFragment extends BaseFragment implements ItemClickListener {

    /**
     * Injected by ButterKnife.bind through LightShowFragment_ViewBinding; the field is null before
     * onCreateView and after unbinding.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.title)
    GothamTextViewBook mTitle;

    @BindView(R.id.backArrow)
    ImageView backArrow;

    private ArrayList<LightShowModel> mList;
    private LightShowAdapter mAdapter;

    private LEDBLELib mLib;
    private int countBufferClrear = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.light_show_fragment, container, false);

        ButterKnife.bind(this, view);
        fragmentBackPress(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        // The library is a singleton; onResume is called inside try, so its failures are only
        // printed and not passed on.
        mLib = LEDBLELib.getInstance();
        if (null != mLib) {
            try {
                mLib.onResume();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        showLEDDialog();
        // createArray must run before initialiseVariables, which passes mList to the adapter.
        createArray();
        initialiseVariables();
        SharedPreferenceHelper.setSettingPreviousScreen("LightShow Activity",getContext());
    }

    private void showLEDDialog() {
        // The bottom sheet gets this fragment as its ItemClickListener and cannot be cancelled, so
        // the user has to act through it.
        if (null == mLib || !mLib.isConnected()) {

            BottomSheetDialog bottomSheetFragment = new BottomSheetDialog(this);
            bottomSheetFragment.setCancelable(false);
            bottomSheetFragment.show(getActivity().getSupportFragmentManager(), "ModalBottomSheet");
        }
    }

    private void createArray() {

        mList = new ArrayList<>();
        // Images and titles are parallel arrays: index i of each becomes one LightShowModel, so
        // both must keep the same length and order.
        Drawable[] mImages = new Drawable[4];
        mImages[0] = getResources().getDrawable(R.drawable.lightshow_one);
        mImages[1] = getResources().getDrawable(R.drawable.lightshow_two);
        mImages[2] = getResources().getDrawable(R.drawable.lightshow_three);
        mImages[3] = getResources().getDrawable(R.drawable.lightshow_four);

        String[] mItems = new String[4];
        mItems[0] = getResources().getString(R.string.a_note_for_you);
        mItems[1] = getResources().getString(R.string.tuner);
        mItems[2] = getResources().getString(R.string.selected_chord);
        mItems[3] = getResources().getString(R.string.for_the_birthday_boy);

        for (int len = 0; len < mItems.length; len++) {
            LightShowModel model = new LightShowModel();
            model.image = mImages[len];
            model.imageName = mItems[len];
            mList.add(model);
        }

    }

    private void initialiseVariables() {

        mTitle.setText(getString(R.string.lightshow));

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackArrowClick();
            }
        });

        // Two columns, so the four items fill two rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mAdapter = new LightShowAdapter(this, getActivity(), mList);
        mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * position must be a valid index into mList, because it is used to read the item name before
     * the switch.
     */
    public void displayLightShow(int position) {

        if (null == mLib || !mLib.isConnected()) {

            showNoFzDialog(true);
        } else {

            trackLighShowInvoked(mList.get(position).imageName);
            mAdapter.notifyDataSetChanged();
            int LED = 0;

            Log.d("TAG", "OnAllButtonListner");
            // Maps grid position to a display type: 0 gives 2, 1 gives 3 and 2 gives 1, while 3
            // picks a random value from 0 to 9. Any other position leaves LED at 0.
            switch (position) {
                case 0:
                    LED = 2;
                    break;
                case 1:
                    LED = 3;
                    break;
                case 2:
                    LED = 1;
                    break;
                case 3:
                    Random randomGenerater = new Random();
                    LED = randomGenerater.nextInt(10);
                    break;
            }
            // Clears the buffer and the display before sending the new pattern; any exception from
            // the library is printed and the method returns normally.
            try {
                mLib.sendBufferClear();
                mLib.clear();
                int type = 1;
                // A zero LED falls back to type 1, so the random case sends 1 to 9, with 1 twice
                // as likely as the others.
                if (LED != 0) {
                    type = LED;
                }
                mLib.set_display((byte) 4, (byte) 10, (byte) type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void onBackArrowClick() {
        loadFragment(new SubMenuFragment(2), "LightShowFragment");
    }

    private void trackLighShowInvoked(String imageName) {
        // Capitalises the first letter and lowercases the rest, so "TUNER" or "tuner" becomes
        // "Tuner"; an empty name would make substring(0, 1) throw.
        String tempLightShowName = imageName.substring(0, 1).toUpperCase() + imageName.substring(1).toLowerCase();
        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString("light_show_name", tempLightShowName);
        // The same capitalised name goes to both Firebase and Segment.
        mFirebaseAnalytics.logEvent("light_show_invoked", analyticsBundle);

        Analytics.with(getContext()).track("fun_invoked", new Properties().
                putValue("fun_pattern_chosen", tempLightShowName));
    }

    @Override
    public void onClick(int position, String link) {

        if (position == 0) {
            if (null == mLib || !mLib.isConnected()) {
                showNoFzDialog(true);
            } else {
                createArray();
                initialiseVariables();
            }
        } else if (position == 1) {
            startActivity(new Intent(getContext(), WebViewActivity.class)
                    .putExtra("BrowseUrl", "https://www.guitar-lights.example/?utm_campaign=WhatLEDs&utm_medium=app&utm_source=App-Android&utm_content=Chord")
            );
        }

    }

    private void showNoFzDialog(boolean isShow) {

        NonFzUserMessageDialogTools nonFzUserMessageDialogTools = new NonFzUserMessageDialogTools(getContext(), new NonFzUserMessageDialogTools.DialogClickListener() {
            @Override
            public void onConnectClick() {
                // Connect opens the device scan screen with from_lesson_player set to true.
                Intent intent = new Intent(getContext(), DeviceScanActivity_existinguser.class);
                intent.putExtra("from_lesson_player", true);
                startActivity(intent);
            }
        });
        nonFzUserMessageDialogTools.show();
    }
}
