/*
 * Shows the lesson list for the current instrument type and sends a tapped lesson on to its next
 * step. On create and on every resume it requests all lessons with the stored auth token. The
 * shared callback stores the reply in parentLessons and builds a fresh ParentLessonAdapter over
 * it. A video lesson passes through openYoutubeScreen, then the resume, device-connection and
 * FZ-data checks; each check either adds a dialog fragment or hands on to the next, until
 * startVideoViewActivity launches the player. Progress updates coming from the adapter are sent to
 * the server and then written into parentLessons.
 */
package com.nortaza.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.LED.blelib.LEDBLELib;
import com.nortaza.R;
import com.nortaza.adapters.ParentLessonAdapter;
import com.nortaza.dialogs.LessonsInstructions;
import com.nortaza.dialogs.NoDeviceConnectedDialog;
import com.nortaza.dialogs.NoFzDataDialog;
import com.nortaza.dialogs.ResumeVideoDialog;
import com.nortaza.fragments.AuthorizationFragment;
import com.nortaza.fragments.ChildLessonFragment;
import com.nortaza.models.LessonDataModel;
import com.nortaza.models.LessonInfo;
import com.nortaza.network.ApiClient;
import com.nortaza.network.responseModels.BaseResponse;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.SharedPreferenceHelper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewLessonActivity extends BaseActivity implements ParentLessonAdapter.LessonListener {

    /**
     * Tags passed when adding each dialog fragment to the support fragment manager.
     */
    private static String RESUME_LESSON_DIALOG = "resume-lesson-dialog";
    private static String NO_DEVICE_DIALOG = "no-device-dialog";
    private static String NO_FZ_DATA_DIALOG = "no-device-dialog";
    private static String LESSONS_INSTRUCTION_DIALOG = "lessons_instruction";

    /**
     * Shared BLE library instance; every use in this class is guarded against null.
     */
    private LEDBLELib mBLE;
    private Context mContext;
    public static boolean isfromNewLesson;
    public boolean isAuthentication;
    private boolean isLeftHanded;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    //layout variables
    @BindView(R.id.parent_recycler)
    RecyclerView mParentRecycler;
    private ParentLessonAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private ArrayList<String> titles;
    private Fragment AuthorizationFragment;
    /**
     * Set only by the getAllLessons callback; setUpRecyclerView and updateLesson read its
     * lessonInfo list, so both need a completed load first.
     */
    private LessonDataModel parentLessons;
    private LessonDataModel childLesson;
    /**
     * Kept by getChildLesson so that openChildFragment can put it into the fragment arguments.
     */
    String lessonName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_lesson_screen);
        ButterKnife.bind(this);
        initValues();
        Log.e("NEW_LESSON_ACTIVITY", "NEW_LESSON_ACTIVItt");
        SharedPreferenceHelper.setSettingPreviousScreen("NewLesson Activity", this);

    }

    /**
     * Resumes the BLE library and clears its send buffer and state, ignoring any exception. It
     * then sets up the toolbar, shows the loading dialog and starts the first lesson request.
     */
    private void initValues() {
        mBLE = LEDBLELib.getInstance();
        if (mBLE != null) {
            mBLE.onResume();
        }
        try {
            if(mBLE != null) {
                mBLE.sendBufferClear();
                mBLE.clear();
            }
        }catch (Exception e){}
        mContext = this;
        titles = new ArrayList<>();
        isAuthentication = false;
        AuthorizationFragment = new AuthorizationFragment();
        isLeftHanded = SharedPreferenceHelper.isLeftHanded(mContext);
        // Must come before the getSupportActionBar calls, which would return null if no action bar
        // had been set.
        setSupportActionBar(mToolbar);
        showProgressDialog("Loading...", true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setHeader(getResources().getString(R.string.fret_instructor), mToolbar);
        // The loading dialog shown above is hidden only in the network callback, whether the
        // request succeeds or fails.
        getAllLessons();
    }

    /**
     * Creates a new layout manager and adapter over the freshly loaded list each time it runs, so
     * every reload replaces the previous adapter; this activity is passed as the LessonListener.
     */
    private void setUpRecyclerView() {
        mLayoutManager = new LinearLayoutManager(this);
        mParentRecycler.setLayoutManager(mLayoutManager);
        mAdapter = new ParentLessonAdapter(this, parentLessons.lessonInfo, this);
        mParentRecycler.setAdapter(mAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.lesson_instructions_menu, menu);
        return true;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // mAdapter is null until the first lesson load succeeds, so this item only works after
        // that.
        if (item.getItemId() == R.id.devTools) {
            mAdapter.updateLessonState();
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow closes the activity.
            case android.R.id.home:
                finish();
                break;

            case R.id.info_menu:
                // The instructions dialog is added with a back stack entry, so Back removes it
                // again.
                LessonsInstructions fragment = new LessonsInstructions();
                getSupportFragmentManager().beginTransaction()
                        .add(fragment, LESSONS_INSTRUCTION_DIALOG)
                        .addToBackStack(null)
                        .commit();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-fetches the list whenever the activity returns to the foreground and rebuilds the
        // adapter from the reply.
        getAllLessons();
    }

    @Override
    public void onBackPressed() {
        // Uses the framework fragment manager's back stack: with one entry or none, normal Back
        // handling runs; otherwise one entry is popped.
        if (getFragmentManager().getBackStackEntryCount() <= 1)
            super.onBackPressed();
        else
            getFragmentManager().popBackStack();
    }

    //region https calls or data loading
    private void getAllLessons() {
        // The instrument type string from preferences is lower-cased before it is sent; the reply
        // arrives in mResponseCallback.
        ApiClient.getApiInterface().getAllLessons(SharedPreferenceHelper.getAuthToken(this), SharedPreferenceHelper.isInstrumentTypeBass(this).toLowerCase()).enqueue(mResponseCallback);
    }

    /**
     * Untyped callback for the list request; it checks the request URL so that only getAllLessons
     * replies replace parentLessons and rebuild the list.
     */
    Callback mResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            if (response.isSuccessful()) {
                hideProgressDialog();
                String requestUrl = call.request().url().toString();
                if (requestUrl.contains("lessons/getAllLessons")) {
                    parentLessons = (LessonDataModel) response.body();
                    setUpRecyclerView();
                }
            } else {
                hideProgressDialog();
                // A 401 reply means the stored token was not accepted, so the user is logged out;
                // any other error code only hides the dialog.
                if (response.code() == 401) {
                    performLogout(true);
                }
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            hideProgressDialog();
            // A network failure leaves any previously loaded list in place and shows a short
            // toast.
            Toast.makeText(NewLessonActivity.this, "connection Failed", Toast.LENGTH_SHORT).show();
        }
    };
    //endregion

    public void openYoutubeScreen(LessonInfo lessonInfo) {
        // Example: status partiallycompleted with percentCompleted 40 opens the resume dialog. The
        // same status with 0, or any other status, goes on to the device check instead.
        hideProgressDialog();
        trackVideoLessonClicked(lessonInfo.lessonName);
        if (lessonInfo.status.equals("partiallycompleted") && !lessonInfo.percentCompleted.equalsIgnoreCase("0")) {
            showResumeVideoPopup(lessonInfo);
        } else {
            showNoFzConnectedPopup(lessonInfo);
        }
    }

    // Track analytics event for item selection
    private void trackVideoLessonClicked(String lessonName) {
        Bundle bundle = new Bundle();
        bundle.putString("lesson_name", lessonName);
        mFirebaseAnalytics.logEvent("video_lesson_clicked", bundle);
    }

    private void showResumeVideoPopup(LessonInfo lessonInfo) {
        // The lesson is passed as a serializable argument under the key lesson, as the two dialogs
        // below also do.
        Fragment dialog = new ResumeVideoDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("lesson", lessonInfo);
        dialog.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .add(dialog, RESUME_LESSON_DIALOG)
                .addToBackStack(null)
                .commit();
    }

    public void showNoFzConnectedPopup(LessonInfo lessonInfo) {
        // The BLE connection is checked only when Bluetooth access is allowed in preferences: not
        // connected shows the no-device dialog, connected moves on. Without access the check is
        // skipped. With access allowed but mBLE null, nothing further happens.
        if (SharedPreferenceHelper.isBluetoothAccessAllowed(this)) {
            if (mBLE != null) {
                if (!mBLE.isConnected()) {
                    Fragment dialog = new NoDeviceConnectedDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("lesson", lessonInfo);
                    dialog.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction()
                            .add(dialog, NO_DEVICE_DIALOG)
                            .addToBackStack(null)
                            .commit();
                } else {
                    showNoFzDataPopup(lessonInfo);
                }
            }
        } else
            showNoFzDataPopup(lessonInfo);
    }

    public void showNoFzDataPopup(LessonInfo lessonInfo) {
        // A lesson without FZ data gets a dialog; a lesson with FZ data starts the video directly.
        if (!lessonInfo.containsFZData) {
            Fragment dialog = new NoFzDataDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("lesson", lessonInfo);
            dialog.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(dialog, NO_FZ_DATA_DIALOG)
                    .addToBackStack(null)
                    .commit();
        } else {
            startVideoViewActivity(lessonInfo);
        }
    }

    public void startVideoViewActivity(LessonInfo lessonInfo) {
        // Sends the JSON url and the action reference as separate extras, alongside the whole
        // serialized lesson.
        Intent videoLesson = new Intent(this, VideoViewActivityNew.class);
        videoLesson.putExtra("youtube_json_url", lessonInfo.jsonUrl);
        videoLesson.putExtra("youtube_url", lessonInfo.actionRef);
        videoLesson.putExtra("lesson", lessonInfo);
        startActivity(videoLesson);
    }

    public void getChildLesson(int lessonID, String lessonName) {
        // The name is stored first because openChildFragment reads the lessonName field into the
        // fragment arguments. The lesson id is then saved as a string song id in preferences.
        this.lessonName = lessonName;
        hideProgressDialog();
        openChildFragment();
        SharedPreferenceHelper.setSongId(String.valueOf(lessonID), this);
    }

    public void openChordsScreen(String mChordRefrence) {
        // The reference travels under the extra key chord_refrence.
        Intent chordIntent = new Intent(this, ChordsActivityNew.class);
        chordIntent.putExtra("chord_refrence", mChordRefrence);
        startActivity(chordIntent);
        hideProgressDialog();
    }

    private void openChildFragment() {
        try {
            // Adds the child lesson list over R.id.content_main with a back stack entry; its
            // arguments carry childLesson and the stored lessonName. Any exception from the
            // transaction is printed and otherwise ignored.
            FragmentManager fm = getSupportFragmentManager();
            ChildLessonFragment mChildLessons = new ChildLessonFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("child_lesson", childLesson);
            bundle.putString("lesson_name", lessonName);
            mChildLessons.setArguments(bundle);
            fm.beginTransaction().add(R.id.content_main, mChildLessons, "child_fragment")
                    .addToBackStack(null).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void updateLesson(LessonInfo lessonInfo, int index) {
        // When the network is unavailable, nothing is sent and no feedback is shown.
        if (CommonUtilities.isNetworkAvailable(this)) {
            showProgressDialog("Updating progress...", false);
            ApiClient.getApiInterface().updateLessonCompletion(
                    SharedPreferenceHelper.getAuthToken(this),
                    Integer.toString(lessonInfo.lessonId),
                    lessonInfo.status,
                    lessonInfo.percentCompleted).enqueue(new Callback<BaseResponse>() {

                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    hideProgressDialog();
                    // Runs for every HTTP reply, error codes included. It copies status and
                    // percent from the passed lesson into the list item at index, which must still
                    // be valid for the current parentLessons.
                    LessonInfo info = parentLessons.lessonInfo.get(index);
                    info.status = lessonInfo.status;
                    info.percentCompleted = lessonInfo.percentCompleted;
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    // On failure, the list keeps its old values.
                    hideProgressDialog();
                }
            });
        }
    }
}
