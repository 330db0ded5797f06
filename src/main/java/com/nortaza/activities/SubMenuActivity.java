/*
 * Shows a two-column grid of sub-menu entries for one of three main menus, chosen by the
 * "main_menu" intent extra, and starts the matching screen when an entry is tapped.
 * getSubmenuItems builds the entries and sets the header, and each handle...Tap method maps a grid
 * position to an action, so the two must list entries in the same order. Some entries need a
 * device connected through LEDBLELib; without one, a dialog offers to open device scanning. The
 * activity forwards resume and pause to that library and refreshes a notification badge from a
 * shared singleton.
 */
package com.nortaza.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LED.blelib.LEDBLELib;
import com.nortaza.R;
import com.nortaza.adapters.SubItemAdapter;
import com.nortaza.courses.notification.CourseNotificationAcitivity;
import com.nortaza.dialogs.LessonsInstructions;
import com.nortaza.dialogs.NonFzUserMessageDialog;
import com.nortaza.models.SubMenuItem;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.utils.SingletonUitl;
import com.nortaza.utils.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SubMenuActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.recyclerViewMusicTypes)
    RecyclerView recyclerView;

    @BindView(R.id.imageViewMainMenu)
    ImageView imageViewMainMenu;

    @BindView(R.id.title)
    TextView tvTitle;

    @BindView(R.id.title1)
    TextView tvTitle1;

    @BindView(R.id.menu_title)
    TextView tvTitle2;

    @BindView(R.id.tv_notification_count)
    TextView tvNotificationCount;
    /**
     * 1, 2 or 3, defaulting to 1 when the extra is absent; any other value gives an empty grid and
     * an empty header.
     */
    private int mainMenuType;
    LEDBLELib ledbleLib;
    private static String LESSONS_INSTRUCTION_DIALOG = "lessons_instruction-dialog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_menu);
        // Views must be bound before initValues, because getSubmenuItems writes into the header
        // views.
        ButterKnife.bind(this);

        mainMenuType = getIntent().getIntExtra("main_menu", 1);
        ledbleLib = LEDBLELib.getInstance();
        initValues();
        // Called here and again in onResume, so the badge reflects counts that changed while
        // another screen was open.
        setNotifcationCount();
        SharedPreferenceHelper.setSettingPreviousScreen("Sub Menu", this);
    }

    private void setNotifcationCount() {
        int countNot = SingletonUitl.getInstance().getNotificationCount();
        // A count of zero or below hides the badge; a count of 3 shows "3".
        if (countNot > 0) {
            tvNotificationCount.setVisibility(View.VISIBLE);
            tvNotificationCount.setText(String.valueOf(countNot));
        } else {
            tvNotificationCount.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // LED library errors on resume and pause are ignored, so the lifecycle calls always
            // complete.
            if (ledbleLib != null)
                ledbleLib.onResume();
        } catch (Exception e) {

        }

        setNotifcationCount();
    }

    @Override
    protected void onPause() {
        try {
            if (ledbleLib != null)
                ledbleLib.onPause();
        } catch (Exception e) {

        }
        super.onPause();
    }

    private void initValues() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        int spacing = getResources().getDimensionPixelSize(R.dimen.size_15dp);
        recyclerView.addItemDecoration(new SpacesItemDecoration(spacing));
        // The adapter reports each tapped position to handleItemClick.
        SubItemAdapter adapter = new SubItemAdapter(this, getSubmenuItems(),
                this::handleItemClick);
        recyclerView.setAdapter(adapter);
    }

    private void handleItemClick(int pos) {
        // For a menu type outside 1 to 3, taps do nothing.
        switch (mainMenuType) {
            case 1:
                handlePlaySubmenuItemTap(pos);
                break;
            case 2:
                handleLearnSubmenuItemTap(pos);
                break;
            case 3:
                handleFunSubmenuItemTap(pos);
                break;
        }
    }

    private void handlePlaySubmenuItemTap(int pos) {
        switch (pos) {
            case 0:
                // Guest users get a popup instead of the favorites list.
                if (!SharedPreferenceHelper.isGuestUser(this))
                    startActivity(new Intent(this, FavoritesListActivity.class));
                else showGuestUserPopup();
                break;
            case 1:
                startActivity(new Intent(this, SearchSongActivity.class));
                break;
            case 2:
                startActivity(new Intent(this, TunerActivityNew.class));
                break;
            case 3:
                startActivity(new Intent(this, MetronomeActivity.class));
                break;
        }
    }

    private void handleLearnSubmenuItemTap(int pos) {
        switch (pos) {
            case 0:
                startActivity(new Intent(this, ChordsActivityNew.class));
                break;

            case 1:
                // Notes and scales need a connected device; closeScreen false keeps this menu open
                // when the dialog is cancelled.
                if (ledbleLib != null && ledbleLib.isConnected()) {
                    startActivity(new Intent(this, NewNotesAndScalesActivity.class));
                } else {
                    showNoFzDialog(false);
                }
                break;

            case 2:
                startActivity(new Intent(this, TunerActivityNew.class));
                break;
            case 3:
                startActivity(new Intent(this, MetronomeActivity.class));
                break;
            case 4:
                // On the first lesson visit, the instructions dialog fragment is added to the back
                // stack instead of opening lessons; otherwise NewLessonActivity opens directly.
                if (SharedPreferenceHelper.isFirstTimeLessonOpen(this)) {
                    LessonsInstructions instructions = new LessonsInstructions();
                    getSupportFragmentManager()
                            .beginTransaction()
                            .add(instructions, LESSONS_INSTRUCTION_DIALOG)
                            .addToBackStack(null)
                            .commit();
                } else
                    startActivity(new Intent(this, NewLessonActivity.class));
                break;
            case 5:
                PartnerAppsActivity.start(this);
                break;
        }
    }

    private void handleFunSubmenuItemTap(int pos) {
        switch (pos) {
            case 0:
                // Both fun entries need the device; closeScreen true makes a cancel leave this
                // menu, since nothing in it works without the device.
                if (ledbleLib != null && ledbleLib.isConnected())
                    startActivity(new Intent(this, LightShowActivity.class));
                else
                    showNoFzDialog(true);
                break;
            case 1:
                if (ledbleLib != null && ledbleLib.isConnected())
                    onRandomClick();
                else
                    showNoFzDialog(true);
                break;
        }
    }

    private void showNoFzDialog(boolean closeScreen) {
        NonFzUserMessageDialog nonFzUserMessageDialog = new NonFzUserMessageDialog(this,
                new NonFzUserMessageDialog.DialogClickListener() {
                    @Override
                    public void onCancelClick() {
                        // Cancel leaves this screen only when the dialog was opened with
                        // closeScreen true.
                        if (closeScreen)
                            onBackPressed();
                    }

                    @Override
                    public void onConnectClick() {
                        // The scan screen opens with from_lesson_player true, whichever menu
                        // triggered the dialog.
                        Intent deviceScan = new Intent(SubMenuActivity.this,
                                DeviceScanActivity_existinguser.class);
                        deviceScan.putExtra("from_lesson_player", true);
                        startActivity(deviceScan);
                    }
                });
        nonFzUserMessageDialog.show();
    }


    public void onRandomClick() {
        // Rechecked here because the method is public and can be called without the tap handler's
        // check.
        if (ledbleLib != null && ledbleLib.isConnected()) {
            Log.d("TAG", "OnAllButtonListner");
            mFirebaseAnalytics.logEvent("fun_random_invoked", new Bundle());
            Random random = new Random();
            // nextInt(10) gives 0 to 9 and 0 is raised to 1, so num is 1 to 9 with 1 twice as
            // likely; a draw of 0 sends 1.
            int num = random.nextInt(10);
            Log.e("Num", "" + num);
            try {
                // The buffer and display are cleared before the new display command; any exception
                // is printed and the tap ends.
                ledbleLib.sendBufferClear();
                ledbleLib.clear();
                if (num == 0) {
                    num = 1;
                }
                ledbleLib.set_display((byte) 4, (byte) 10, (byte) num);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private List<SubMenuItem> getSubmenuItems() {
        List<SubMenuItem> submenuItems = new ArrayList<>();
        String headerTitle = "";
        // This default colour is kept only when mainMenuType matches no case.
        int headerTextColor = ContextCompat.getColor(this, R.color.titleColor);

        // The order of items here defines the positions the handle...Tap methods switch on; for
        // example, Learn position 4 is the fret instructor entry and opens lessons.
        switch (mainMenuType) {
            case 1:
                imageViewMainMenu.setImageResource(R.drawable.playmusic);
                headerTitle = getString(R.string.play);
                headerTextColor = ContextCompat.getColor(this, R.color.textColorPlay);
                submenuItems.add(new SubMenuItem(getString(R.string.favorites), R.drawable.icon_favorite));
                submenuItems.add(new SubMenuItem(getString(R.string.search), R.drawable.icon_search));
                submenuItems.add(new SubMenuItem(getString(R.string.tuner), R.drawable.icon_tuner));
                submenuItems.add(new SubMenuItem(getString(R.string.metronome), R.drawable.icon_metronome));
                break;

            case 2:
                imageViewMainMenu.setImageResource(R.drawable.playmusic);
                headerTitle = getString(R.string.learn);
                headerTextColor = ContextCompat.getColor(this, R.color.textColorlearn);
                submenuItems.add(new SubMenuItem(getString(R.string.chords), R.mipmap.icon_chords));
                submenuItems.add(new SubMenuItem(getString(R.string.notes_and_scales), R.drawable.icon_search));
                submenuItems.add(new SubMenuItem(getString(R.string.tuner), R.drawable.icon_tuner));
                submenuItems.add(new SubMenuItem(getString(R.string.metronome), R.drawable.icon_metronome));
                submenuItems.add(new SubMenuItem(getString(R.string.fret_instructor), R.drawable.icon_tuner));
                submenuItems.add(new SubMenuItem(getString(R.string.partner_apps), R.drawable.icon_partner_apps));
                break;

            case 3:
                imageViewMainMenu.setImageResource(R.drawable.playmusic);
                headerTitle = getString(R.string.fun);
                headerTextColor = ContextCompat.getColor(this, R.color.textColorFun);
                submenuItems.add(new SubMenuItem(getString(R.string.light_show), R.drawable.icon_tuner));
                submenuItems.add(new SubMenuItem(getString(R.string.random), R.drawable.icon_tuner));
                break;
        }

        // The same title goes into all three title views, but only menu_title gets the per-menu
        // colour.
        tvTitle.setText(headerTitle);
        tvTitle1.setText(headerTitle);
        tvTitle2.setText(headerTitle);
        tvTitle2.setTextColor(headerTextColor);
        return submenuItems;
    }

    @OnClick({R.id.title, R.id.imageViewBack, R.id.imageViewSettings, R.id.layout_notification})
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the title acts like the back button.
            case R.id.title:
            case R.id.imageViewBack:
                onBackPressed();
                break;

            case R.id.imageViewSettings:
                startActivity(new Intent(this, SettingsNewActivity.class));
                break;
            case R.id.layout_notification:
                startActivity(new Intent(this, CourseNotificationAcitivity.class));
                break;
        }
    }
}
