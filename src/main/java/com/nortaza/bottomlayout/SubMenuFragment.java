/*
 * Shows a two-column grid of sub-menu tiles for one of three main menus and routes each tapped
 * tile to an activity, another fragment or an LED command. The menu is picked by mainMenuType,
 * which the constructor stores in the arguments and onCreateView reads back. In onViewCreated the
 * analytics and LED library singletons are fetched, then initValues builds the grid from
 * getSubmenuItems, whose list also fills the header titles, and sets handleItemClick as the tap
 * callback. handleItemClick dispatches by menu type to a handler that switches on tile position,
 * so tile order in getSubmenuItems must match those case numbers. The LED library is resumed and
 * paused with the fragment, and the notification badge is refreshed on view creation and on every
 * resume.
 */
package com.nortaza.bottomlayout;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.LED.blelib.LEDBLELib;
import com.nortaza.R;
import com.nortaza.activities.DeviceScanActivity_existinguser;
import com.nortaza.activities.FavoritesListActivity;
import com.nortaza.activities.LightShowActivity;
import com.nortaza.activities.MetronomeActivity;
import com.nortaza.activities.SearchSongActivity;
import com.nortaza.activities.TunerActivityNew;
import com.nortaza.adapters.SubItemAdapter;
import com.nortaza.dialogs.NonFzUserMessageDialog;
import com.nortaza.fragments.BaseFragment;
import com.nortaza.models.SubMenuItem;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.utils.SingletonUitl;
import com.nortaza.utils.SpacesItemDecoration;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Fragment for Sub menu of main option under bottom navigation
 */
public class SubMenuFragment extends BaseFragment {
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.imageViewMainMenu)
    ImageView imageViewMainMenu;
    @BindView(R.id.tvNotificationCount)
    TextView tvNotificationCount;
    @BindView(R.id.tvTitle1)
    TextView tvTitle1;
    @BindView(R.id.tvTitle2)
    TextView tvTitle2;
    /**
     * Selects the menu shown and how taps are routed: 1 play, 2 learn, 3 fun. Any other value
     * gives no tiles and no routing.
     */
    private int mainMenuType;
    /**
     * Null until onViewCreated fetches the singleton, which is why every use checks it first.
     */
    LEDBLELib ledbleLib;
    public FirebaseAnalytics mFirebaseAnalytics;

    /**
     * @param mainMenuType = 1 for Sublist of the play menu
     *                     2 for Sublist of the learn menu
     *                     3 for Sublist of the fun menu
     *                     any other value shows an empty list
     */
    public SubMenuFragment(int mainMenuType) {
        this.mainMenuType = mainMenuType;
        // Keeping the value in the arguments as well lets a system-recreated instance, built
        // through the no-argument constructor, get it back in onCreateView.
        Bundle arguments = new Bundle();
        arguments.putInt("mainMenuType", mainMenuType);
        setArguments(arguments);
    }

    /**
     * When the system recreates the fragment it uses this constructor. mainMenuType then comes back
     * from the arguments that the other constructor set.
     */
    public SubMenuFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On recreation the field is still 0 at this point, which would show an empty list without
        // this read.
        if (getArguments() != null) {
            mainMenuType = getArguments().getInt("mainMenuType");
        }
        View view = inflater.inflate(R.layout.fragment_submenu, container, false);
        // Fills the @BindView fields through SubMenuFragment_ViewBinding. mTitle is only set here,
        // and getSubmenuItems writes to it, so this must run before onViewCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both singletons are fetched before the grid exists, so no tap can reach the handlers
        // that use them first.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        ledbleLib = LEDBLELib.getInstance();

        initValues(view);

        //fetch notification count;
        setNotifcationCount();
        // Records this screen's name in shared preferences as the previous screen.
        SharedPreferenceHelper.setSettingPreviousScreen("Sub Menu", getContext());

    }

    private void setNotifcationCount() {
        // The count comes from a shared singleton; for example 3 shows a visible badge reading
        // "3", while 0 or less hides the badge.
        int count = SingletonUitl.getInstance().getNotificationCount();
        if (count > 0) {
            tvNotificationCount.setVisibility(View.VISIBLE);
            tvNotificationCount.setText(String.valueOf(count));
        } else {
            tvNotificationCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception from the LED library is swallowed so the notification refresh below still
        // runs. Refreshing on each resume shows count changes made while the fragment was hidden.
        try {
            if (ledbleLib != null) {
                ledbleLib.onResume();
            }
        } catch (Exception ignored) {
        }
        setNotifcationCount();
    }

    @Override
    public void onPause() {
        // The LED library is paused before super.onPause, and its errors are ignored so
        // super.onPause is always reached.
        try {
            if (ledbleLib != null) {
                ledbleLib.onPause();
            }
        } catch (Exception ignored) {
        }

        super.onPause();
    }

    private void initValues(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        tvNotificationCount = view.findViewById(R.id.tvNotificationCount);
        imageViewMainMenu = view.findViewById(R.id.imageViewMainMenu);
        tvTitle1 = view.findViewById(R.id.tvTitle1);
        tvTitle2 = view.findViewById(R.id.tvTitle2);
        // Two columns: the learn menu's six tiles fill three rows, and the fun menu's two tiles
        // fill one row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        // Converts the 15dp dimension to pixels for the current screen density, then uses it as
        // the gap between tiles.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.size_15dp);
        recyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        // getSubmenuItems runs here, after binding, because it also writes the header views. The
        // position the adapter passes back is an index into the list it returns.
        SubItemAdapter mAdapter = new SubItemAdapter(getContext(), getSubmenuItems(), position -> handleItemClick(position));
        recyclerView.setAdapter(mAdapter);
    }

    private void handleItemClick(int clickedItem) {
        // An unknown menu type matches no case, so taps do nothing (its list is empty anyway).
        switch (mainMenuType) {
            case 1:
                handlePlaySubmenuItemTap(clickedItem);
                break;
            case 2:
                handleLearnSubmenuItemTap(clickedItem);
                break;
            case 3:
                handleFunSubmenuItemTap(clickedItem);
                break;
        }
    }

    /**
     * Positions follow the play list in getSubmenuItems: 0 favorites, 1 search, 2 tuner, 3
     * metronome. A position with no case is ignored.
     */
    private void handlePlaySubmenuItemTap(int mainMenuItem) {
        switch (mainMenuItem) {
            // Guest users get the guest popup instead of the favorites list.
            case 0:
                // start Favorite activity
                if (!SharedPreferenceHelper.isGuestUser(getContext())) {
                    Intent intent = new Intent(getContext(), FavoritesListActivity.class);
                    startActivity(intent);
                } else {
                    showGuestUserPopup();
                }
                break;
            case 1:
                // startSearch Activity
                Intent searchintent = new Intent(getContext(), SearchSongActivity.class);
                startActivity(searchintent);
                break;
            case 2:
                // start Tuner
                Intent tunerintent = new Intent(getContext(), TunerActivityNew.class);
                startActivity(tunerintent);
                break;
            case 3:
                // start Metronome
                Intent metronomeintent = new Intent(getContext(), MetronomeActivity.class);
                startActivity(metronomeintent);
                break;
        }
    }

    /**
     * Positions follow the learn list: 0 open course, 1 foundation course, 2 tuner, 3 metronome, 4
     * light show, 5 resources. All tiles except the tuner swap in a fragment under the same tag;
     * the tuner starts an activity.
     */
    private void handleLearnSubmenuItemTap(int mainMenuItem) {
        switch (mainMenuItem) {
            case 0:
                // start open course
                loadFragment(new ChordsActivityNewFragment(), "SubMeneFragment");
                break;
            case 1:
                // start foundation course
                loadFragment(new NewNotesAndScalesFragment(), "SubMeneFragment");
                break;
            case 2:
                // start Tuner Activity
                Intent tunerintent = new Intent(getContext(), TunerActivityNew.class);
                startActivity(tunerintent);
                break;
            case 3:
                // start metronome Fragment
                loadFragment(new MetronomeFragment(), "SubMeneFragment");
                break;
            case 4:
                // start LightShow Fragment
                loadFragment(new LightShowFragment(), "SubMeneFragment");
                break;

            case 5:
                // start resource
                loadFragment(new PartnerAppsFragment(), "SubMeneFragment");
                break;
        }
    }

    /**
     * Both fun tiles need a connected LED device. Without one, the dialog that offers to connect
     * is shown instead.
     */
    private void handleFunSubmenuItemTap(int mainMenuItem) {
        switch (mainMenuItem) {
            case 0:
                if (ledbleLib != null && ledbleLib.isConnected() == true) {
                    Intent intent = new Intent(getContext(), LightShowActivity.class);
                    startActivity(intent);
                } else {
                    showNoFzDialog(true);
                }
                break;
            case 1:
                if (ledbleLib != null && ledbleLib.isConnected() == true) {
                    onRandomClick();
                } else {
                    showNoFzDialog(true);
                }
                break;
        }

    }

    private void showNoFzDialog(boolean closeScreen) {
        // Connect opens the device scan screen; cancel does nothing beyond closing the dialog.
        NonFzUserMessageDialog nonFzUserMessageDialog = new NonFzUserMessageDialog(getContext(), new NonFzUserMessageDialog.DialogClickListener() {
            @Override
            public void onConnectClick() {
                Intent intent = new Intent(getContext(), DeviceScanActivity_existinguser.class);
                // Marks the scan screen as opened with the "from_lesson_player" flag set to true.
                intent.putExtra("from_lesson_player", true);
                startActivity(intent);
            }

            @Override
            public void onCancelClick() {
            }
        });
        nonFzUserMessageDialog.show();
    }

    /*click on random Button*/
    public void onRandomClick() {

        // The connection is checked again because this public method can be called without going
        // through the tap handler.
        if (ledbleLib != null && ledbleLib.isConnected() == true) {

            Log.d("TAG", "OnAllButtonListner");
            mFirebaseAnalytics.logEvent("fun_random_invoked", new Bundle());

            Random r = new Random();
            // nextInt(10) gives 0 to 9, and 0 is raised to 1 below, so the third byte is 1 to 9
            // with 1 twice as likely. For example, a draw of 0 sends 4, 10, 1.
            int num = r.nextInt(10);
            Log.e("Num", num + "");
            try {
                // Clears the send buffer and the display before the new display command. Any
                // exception is printed and that draw is dropped.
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


    /**
     * Builds the tiles and also sets the header image, the three titles and the title colour, so
     * the bound views must exist first. For an unknown type the title stays empty and the colour
     * stays titleColor.
     */
    private List<SubMenuItem> getSubmenuItems() {
        List<SubMenuItem> subMenuItems = new ArrayList<>();
        String Title = "";
        int color = ContextCompat.getColor(getContext(), R.color.titleColor);
        switch (mainMenuType) {
            case 1:
                imageViewMainMenu.setImageResource(R.drawable.playmusic);
                Title = getString(R.string.play);
                color = ContextCompat.getColor(getContext(), R.color.textColorPlay);
                subMenuItems.add(new SubMenuItem(getString(R.string.favorites), R.drawable.icon_favorite));
                subMenuItems.add(new SubMenuItem(getString(R.string.search), R.drawable.icon_search));
                subMenuItems.add(new SubMenuItem(getString(R.string.tuner), R.drawable.icon_tuner));
                subMenuItems.add(new SubMenuItem(getString(R.string.metronome), R.drawable.icon_metronome));
                break;
            case 2:
                imageViewMainMenu.setImageResource(R.drawable.playmusic);
                Title = getString(R.string.learn);
                color = ContextCompat.getColor(getContext(), R.color.textColorlearn);

                subMenuItems.add(new SubMenuItem(getString(R.string.open_course), R.drawable.opencourse));
                subMenuItems.add(new SubMenuItem(getString(R.string.foundation_course), R.drawable.foundation_course));
                subMenuItems.add(new SubMenuItem(getString(R.string.tuner), R.drawable.tuner));
                subMenuItems.add(new SubMenuItem(getString(R.string.metronome), R.drawable.metronome));
                subMenuItems.add(new SubMenuItem(getString(R.string.lightshow), R.drawable.lightshow));
                subMenuItems.add(new SubMenuItem(getString(R.string.resources), R.drawable.resources));
                break;
            case 3:
                imageViewMainMenu.setImageResource(R.drawable.playmusic);
                Title = getString(R.string.fun);
                color = ContextCompat.getColor(getContext(), R.color.textColorFun);
                // Both fun tiles use the tuner icon.
                subMenuItems.add(new SubMenuItem(getString(R.string.lightshow), R.drawable.icon_tuner));
                subMenuItems.add(new SubMenuItem(getString(R.string.random), R.drawable.icon_tuner));
                break;
        }
        // All three title views get the same text, but only tvTitle2 gets the menu colour.
        mTitle.setText(Title);
        tvTitle1.setText(Title);
        tvTitle2.setText(Title);
        tvTitle2.setTextColor(color);
        return subMenuItems;
    }
}
