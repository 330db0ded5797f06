/*
 * Builds the home screen: a RecyclerView of expandable parent rows backed by a HomeAdapter, and a
 * toolbar with settings, connection-status and user-name views. onViewCreated first measures the
 * action bar and the display, because the adapter is built with a row image height derived from
 * them, then wires the toolbar. A local "language_change" broadcast re-applies the language and
 * refreshes every parent row. Expand callbacks keep at most one parent open through
 * previousPosition, and the public open* methods start the matching screens or show a guest or
 * first-time dialog. Several actions cast the host to MainActivity, so the fragment must live in
 * that activity.
 */
package com.nortaza.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortaza.R;
import com.nortaza.activities.ChordsActivityNew;
import com.nortaza.activities.FavoritesListActivity;
import com.nortaza.activities.LightShowActivity;
import com.nortaza.activities.MainActivity;
import com.nortaza.activities.MetronomeActivity;
import com.nortaza.activities.NewLessonActivity;
import com.nortaza.activities.NewNotesAndScalesActivity;
import com.nortaza.activities.PartnerAppsActivity;
import com.nortaza.activities.SearchSongActivity;
import com.nortaza.activities.SettingsActivity;
import com.nortaza.activities.SubMenuActivity;
import com.nortaza.activities.TunerActivityNew;
import com.nortaza.adapters.HomeAdapter;
import com.nortaza.courses.CoursesActivity;
import com.nortaza.dialogs.LessonsInstructions;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.CustomExpandableRecyclerView.anim.CircularRevealItemAnimator;
import com.nortaza.utils.CustomExpandableRecyclerView.model.MyParent;
import com.nortaza.utils.CustomExpandableRecyclerView.util.AppUtil;
import com.nortaza.utils.CustomExpandableRecyclerView.util.PresenterImpl;
import com.nortaza.utils.CustomExpandableRecyclerView.widget.ExpandableAdapter;
import com.nortaza.utils.CustomExpandableRecyclerView.widget.ParentViewHolder;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.views.GothamTextViewMedium;

import java.util.List;

public class HomeFragment extends Fragment {
    /**
     * Loaded once in the constructor and handed to both the adapter and the presenter, so all
     * three share one list; its size drives the language refresh range.
     */
    private List<MyParent> mData;
    private RecyclerView mRv;
    private RecyclerView.ItemAnimator mItemAnimator;
    private HomeAdapter mAdapter;
    private PresenterImpl mIPresenter;
    private Toolbar mToolbar;
    /**
     * Tag under which the lessons instruction dialog is added to the child fragment manager.
     */
    private static String LESSONS_INSTRUCTION_DIALOG = "lessons_instruction-dialog";
    private ImageView mSetting,mConnectioStatus;
    private GothamTextViewMedium mUSerNameOnConnectionStatus;
    /**
     * Filled by getDisplayPx; only imageHeight is passed on, to the adapter.
     */
    int width,height,imageHeight;
    /**
     * Action bar height in pixels; stays 0 on a fresh instance if the theme attribute cannot be
     * resolved.
     */
    int height_tool;


    /**
     * Because the instance is retained, this runs once per fragment object, not each time the view
     * is rebuilt.
     */
    public HomeFragment() {
        mData = AppUtil.getListData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Keeps this object across configuration changes, so mData, previousPosition and the
        // receiver survive while the view is recreated.
        setRetainInstance(true);
        // Registered here and unregistered in onDestroy, so the receiver lives for the fragment's
        // whole life rather than per view.
        registerLocalBroadcastReciver();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    private void registerLocalBroadcastReciver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("language_change");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with an inflater taken from the activity instead of the one passed in.
        LayoutInflater localInflater = LayoutInflater.from(getActivity());
        return localInflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar = getView().findViewById(R.id.toolbar);

        // Binds through HomeFragment_ViewBinding, which routes four button clicks to onClickBtns.
        ButterKnife.bind(this,view);
        TypedValue tv = new TypedValue();
        // Converts the theme's action bar size to pixels; if the attribute is not found,
        // height_tool keeps its current value.
        if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
        {
             height_tool = TypedValue.complexToDimensionPixelSize(tv.data , getResources().getDisplayMetrics()) ;
        }
        // Order matters: getDisplayPx needs height_tool, init needs imageHeight, and attachListner
        // needs mRv from init.
        getDisplayPx();
        init(getView());
        attachListner();
    }



    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                // Only this action is handled; any other action is ignored.
                case "language_change":
                    if(getContext()!=null) {
                        CommonUtilities.setLanguage(getContext());
                    }
                    // Notifies every parent from 0 to mData.size() so each row rebinds with the
                    // language just set; this runs even when no context was available.
                    mAdapter.notifyParentItemRangeChanged(0,mData.size());
                    break;
            }
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the expand state written by onSaveInstanceState; mAdapter already exists
        // because onViewCreated runs before this callback.
        mAdapter.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void attachListner() {

        mRv.setNestedScrollingEnabled(false);
        mSetting = mToolbar.findViewById(R.id.setting_image);
        // Copies the settings icon's layout size onto the dummy icon so both take the same space
        // in the toolbar.
        int settingWidth=mSetting.getLayoutParams().width;
        int settingHeight=mSetting.getLayoutParams().height;
        ImageView dummy_setting=mToolbar.findViewById(R.id.dummy_setting_image);
        dummy_setting.getLayoutParams().width=settingWidth;
        dummy_setting.getLayoutParams().height=settingHeight;

        mSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the dashboard as the screen settings was opened from, then starts
                // settings; if no subscriptions are cached, the host is also asked to fetch them.
                SharedPreferenceHelper.setSettingPreviousScreen("DashBoard", getActivity());
                Intent settingsActivity = new Intent(getContext(), SettingsActivity.class);
                startActivity(settingsActivity);
                if (SharedPreferenceHelper.getSubscriptionList(getContext()).size() == 0) {
                    ((MainActivity) getActivity()).callGetSubscriptionAPI();
                }
            }
        });

        mConnectioStatus = mToolbar.findViewById(R.id.connect_status);
        // Tapping the connection icon hands off to the host's device scanner.
        mConnectioStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)getActivity()).redirectToDeviceScanner();
            }
        });
        mUSerNameOnConnectionStatus = mToolbar.findViewById(R.id.user_name_on_toolbar);
        // The user name is read from shared preferences once, when the view is created.
        mUSerNameOnConnectionStatus.setText(SharedPreferenceHelper.getUSerName(getActivity()));

        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    private void init(View view) {
        mRv = (RecyclerView) view.findViewById(R.id.recycler_view);

        // The adapter gets this fragment, the shared list and the row image height computed in
        // getDisplayPx.
        mAdapter = new HomeAdapter(this, mData,imageHeight);
        mAdapter.setExpandCollapseMode(0);
        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(mAdapter.getItemDecoration());
        // Circular reveal animation on Lollipop and later, the stock animator otherwise.
        if (AppUtil.checkLollipop()) {
            mItemAnimator = new CircularRevealItemAnimator();
        }
        else {
            mItemAnimator = new DefaultItemAnimator();
        }
        mRv.setItemAnimator(mItemAnimator);

        //Listeners
        mAdapter.addParentExpandableStateChangeListener(new ParentExpandableStateChangeListener());
        mAdapter.addParentExpandCollapseListener(new ParentExpandCollapseListener());
        //Adapter initialize with IPresenter class
        mIPresenter = new PresenterImpl(mAdapter, mData);

    }

    /**
     * Keeps the list as an accordion: opening one parent closes the one opened before.
     */
    private class ParentExpandCollapseListener implements ExpandableAdapter.OnParentExpandCollapseListener {

        @Override
        public void onParentExpanded(RecyclerView rv, ParentViewHolder pvh, int position, boolean pendingCause, boolean byUser) {

            Log.e("HomeFragment", "onParentExpanded=" + position+","+rv.getTag());

            // Example: with parent 0 open (previousPosition 0), expanding parent 2 collapses 0,
            // stores 2 and scrolls to item 5. previousPosition is not cleared on collapse, so
            // re-expanding the same parent skips the collapse call.
            if(previousPosition!=-1 && position!=previousPosition){
                mAdapter.collapseParent(previousPosition);

                }
            previousPosition = position;

            // Only parents 0 and 2 trigger a scroll; other positions stay where they are.
            if(position==0){
                mRv.smoothScrollToPosition(0);
            }
            if (position==2){
                mRv.smoothScrollToPosition(5);
            }

            }

        @Override
        public void onParentCollapsed(RecyclerView rv, ParentViewHolder pvh, int position, boolean pendingCause, boolean byUser) {
            Log.e("HomeFragment", "onParentCollapsed=" + position+","+rv.getTag());

        }
    }

    private class ParentExpandableStateChangeListener implements ExpandableAdapter.OnParentExpandableStateChangeListener {

        @Override
        public void onParentExpandableStateChanged(RecyclerView rv, ParentViewHolder pvh, int position, boolean canExpand) {

            Log.e("HomeFragment", "onParentExpandableStateChanged=" + position+","+rv.getTag());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Collapses every parent when the screen is paused, so it comes back collapsed;
        // previousPosition keeps its last value.
        mAdapter.collapseAllParents();
    }

    /**
     * -1 means no parent has been expanded yet.
     */
    private int previousPosition = -1;

    public int getPreviousPosition() {
        return previousPosition;
    }

    /**
     * Usable only after attachListner has looked up mConnectioStatus; both methods just swap the
     * icon.
     */
    public void changeBLEStatusDisable(){
        mConnectioStatus.setImageResource(R.drawable.bt_icon_disable);
    }
    public void changeBLEStatusEnable(){
        mConnectioStatus.setImageResource(R.drawable.bt_icon_enable);
    }

    public void openMetronomeScreen() {
        startActivity(new Intent(getActivity(), MetronomeActivity.class));
    }

    public void openCoursesScreen() {
        startActivity(new Intent(getActivity(), CoursesActivity.class));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The adapter stores its expand state in the same Bundle that onActivityCreated hands back
        // to it.
        mAdapter.onSaveInstanceState(outState);
    }

    public void openTunerScreen() {
        startActivity(new Intent(getActivity(), TunerActivityNew.class));
    }

    public void openLightShow() {
        startActivity(new Intent(getActivity(), LightShowActivity.class));
    }

    public void openChordsScreen() {
        startActivity(new Intent(getActivity(), ChordsActivityNew.class));
    }

    public void onRandomPlay() {
        ((MainActivity) getActivity()).onRandomClick();
    }

    public void openNotesAndScalesScreen() {
        startActivity(new Intent(getActivity(), NewNotesAndScalesActivity.class));
    }

    public void openFavoritesScreen() {

        // Guest users get the login note popup instead of the favorites list.
        if (!SharedPreferenceHelper.isGuestUser(getContext())) {
            startActivity(new Intent(getActivity(), FavoritesListActivity.class));
        } else {
            showGuestUserPopup();
        }
    }

    public void openSongsScreen() {
        startActivity(new Intent(getActivity(), SearchSongActivity.class));
    }

    public void openLessonScreen() {
        // On a first open, the instructions dialog is added through the child fragment manager
        // with a back-stack entry, so Back removes it; otherwise the lesson screen starts
        // directly.
        if (SharedPreferenceHelper.isFirstTimeLessonOpen(getActivity())) {
            LessonsInstructions lessonsInstructions = new LessonsInstructions();
            getChildFragmentManager().beginTransaction().add(lessonsInstructions, LESSONS_INSTRUCTION_DIALOG).addToBackStack(null).commit();
        } else {
            startActivity(new Intent(getActivity(), NewLessonActivity.class));
        }
    }

    public void openPartnerAppsScreen(){
        PartnerAppsActivity.start(getContext());
    }

    public void showGuestUserPopup() {
        // The first listener only closes the alert; the second logs out through the host activity.
        DialogInterface.OnClickListener okButton = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        };
        DialogInterface.OnClickListener logoutButton = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ((MainActivity) getActivity()).logout();
            }
        };
        CommonUtilities.showAlertDialog(getActivity(), getResources().getString(R.string.guest_user_login_note), android.R.drawable.ic_dialog_info, okButton, logoutButton);
    }

    public void getDisplayPx(){
        Log.e("toolbarHeight", height_tool +"");
        Display display = getActivity().getWindowManager().getDefaultDisplay();

        width = display.getWidth();

         // Height available below the action bar: a 1920 px display with a 168 px bar gives 1752,
         // so imageHeight becomes 584.
         height = display.getHeight() - height_tool ;
         imageHeight=height/3;
    }
    /**
     * No ids are listed here; HomeFragment_ViewBinding attaches this handler to the four buttons.
     */
    @OnClick
    void onClickBtns(View v){
        switch (v.getId()){
            case R.id.btn_courses:
                openCoursesScreen();
                break;
            case R.id.btn_songs:
                startActivity(new Intent(getActivity(), SearchSongActivity.class));
                break;
            // Both lesson buttons open the same sub-menu screen and differ only in the "main_menu"
            // extra, 2 or 3.
            case R.id.btn_course_lessons:
                startActivity(new Intent(getContext(), SubMenuActivity.class).putExtra("main_menu", 2));
                break;
            case R.id.btn_songs_lessons:
                startActivity(new Intent(getContext(), SubMenuActivity.class).putExtra("main_menu", 3));
                break;
        }
    }

}
