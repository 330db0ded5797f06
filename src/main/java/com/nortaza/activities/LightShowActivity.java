/*
 * Shows four light-show modes in a two-column grid and, when a mode is chosen, sends display
 * commands to the connected LED board through the shared LEDBLELib instance. The mode list is
 * built before the adapter that displays it. The library's resume call is made on creation, and
 * its pause call when the back arrow is used.
 */
package com.nortaza.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LED.blelib.LEDBLELib;
import com.nortaza.R;
import com.nortaza.adapters.LightShowAdapter;
import com.nortaza.models.LightShowModel;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.views.GothamTextViewBook;

import java.util.ArrayList;
import java.util.Random;

public class LightShowActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title)
    GothamTextViewBook mTitle;
    @BindView(R.id.lightShowRecyclerView)
    RecyclerView mRecyclerView;

    private LightShowAdapter mAdapter;
    private ArrayList<LightShowModel> mList;
    private LEDBLELib mLib;
    private int countBufferClrear = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_show);
        ButterKnife.bind(this);
        createArray();
        initialiseVariables();
        // getInstance may return null, and each use of mLib in this class checks for that first.
        mLib = LEDBLELib.getInstance();
        if (mLib != null)
            mLib.onResume();

        SharedPreferenceHelper.setSettingPreviousScreen("LightShow Activity", this);
    }

    private void createArray() {
        mList = new ArrayList<>();
        // Images and labels are matched by index, so both arrays must keep the same length and
        // order; the loop counts over the images.
        Drawable[] mImages = new Drawable[4];
        mImages[0] = getResources().getDrawable(R.drawable.ic_bg);
        mImages[1] = getResources().getDrawable(R.drawable.strum_on);
        mImages[2] = getResources().getDrawable(R.drawable.ic_walk_1);
        mImages[3] = getResources().getDrawable(R.drawable.party_mode_bg);
        String[] imageText = new String[]{getResources().getString(R.string.beat_play), getResources().getString(R.string.strum_mode),
                getResources().getString(R.string.step_walk), getResources().getString(R.string.party_mode)};
        for (int i = 0; i < mImages.length; i++) {
            LightShowModel model = new LightShowModel();
            model.image = mImages[i];
            model.imageName = imageText[i];
            mList.add(model);
        }
    }

    private void initialiseVariables() {
        mTitle.setText(getString(R.string.light_show));
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new LightShowAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    /** The adapter calls this when a mode is tapped: the board is cleared and lights that mode, as in LightShowFragment. */
    public void displayLightShow(int position) {
        // The grid is refreshed even when no board is connected, because this happens before the
        // early return.
        mAdapter.notifyDataSetChanged();
        if (mLib == null || !mLib.isConnected())
            return;
        // The array follows the grid order: positions 0 to 2 send the fixed modes 2, 3 and 1, and
        // position 3 draws a new random value from 0 to 9 on each tap. A position outside 0 to 3
        // throws here.
        int[] modes = {2, 3, 1, new Random().nextInt(10)};
        mLib.sendBufferClear();
        mLib.clear();
        // Mode 0 is never sent, because a 0 is replaced by 1; for example, position 3 drawing 0
        // sends 1, and drawing 7 sends 7.
        mLib.set_display((byte) 4, (byte) 10, (byte) (modes[position] != 0 ? modes[position] : 1));
    }

    @OnClick(R.id.arrow_back)
    void onBackArrowClick() {
        // An error from the library's pause is printed and swallowed, so the back action still
        // runs.
        try {

            if (mLib != null)
                mLib.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        onBackPressed();
    }

    @OnClick(R.id.settings)
    void onSettingClick() {
        // The previous-screen preference is written after settings is launched, and then the back
        // action leaves this screen.
        startActivity(new Intent(this, SettingsNewActivity.class));
        SharedPreferenceHelper.setSettingPreviousScreen("Light Show", this);
        onBackPressed();
    }

}
