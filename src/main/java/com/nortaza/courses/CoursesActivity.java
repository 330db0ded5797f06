/*
 * Hosts the courses section as a three-tab pager (Browse, My Library, Saved) with a notification
 * badge and a guest sign-up flow. onCreate builds the pager from the "tag" extra, divides the tab
 * strip and forwards page changes to handleSelection, which tells the visible page it is shown.
 * The static shouldRefreshList flag lets other screens ask onResume to update the current page.
 * Guest sign-up runs as a chain: popup email check, then a registered-or-not request, then a
 * magic-link request, then a dialog whose OK logs out and opens login.
 */
package com.nortaza.courses;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.activities.LoginActivity;
import com.nortaza.activities.SettingsNewActivity;
import com.nortaza.courses.browse.BrowseCoursesFragment;
import com.nortaza.courses.mylibrary.MyLibraryCoursesFragment;
import com.nortaza.courses.notification.CourseNotificationAcitivity;
import com.nortaza.courses.saved.SavedCoursesFragment;
import com.nortaza.models.premiumsongs.Data;
import com.nortaza.models.premiumsongs.EmailRegisterOrNotResponse;
import com.nortaza.network.ApiClient;
import com.nortaza.network.responseModels.BaseResponse;
import com.nortaza.network.responseModels.courses.CourseTags;
import com.nortaza.premiumsongs.GuestUserSubscriptionAlertDialog;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.utils.SingletonUitl;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CoursesActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager pager;
    /**
     * Built with the three tab titles and the course tag received from the intent.
     */
    private CoursesPagerAdapter adapter;
    private CourseTags tag;
    /**
     * Item id that updateItem passes to the Browse and Saved pages.
     */
    private String id;

    @BindView(R.id.tvNotificationCount)
    TextView tvNotificationCount;

    /**
     * Set elsewhere to ask for a refresh; onResume consumes it once and resets it to false.
     */
    public static boolean shouldRefreshList = false;

    public FirebaseAnalytics mFirebaseAnalytics;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courses);
        ButterKnife.bind(this);

        tvTitle.setText(getString(R.string.courses));

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(CoursesActivity.this);

        String[] titles = new String[]{getString(R.string.browse), getString(R.string.my_library), getString(R.string.saved)};

        // The tag arrives wrapped with Parceler and is unwrapped before it reaches the adapter and
        // Browse page.
        tag = Parcels.unwrap(getIntent().getParcelableExtra("tag"));
        adapter = new CoursesPagerAdapter(getSupportFragmentManager(), titles, tag);
        pager.setAdapter(adapter);

        // The tab strip is the TabLayout's first child; when it is a LinearLayout it gets a 4 by 4
        // pixel divider in the divider color between tabs.
        final View root = tabLayout.getChildAt(0);
        if (root instanceof LinearLayout) {
            LinearLayout tabLayout = ((LinearLayout) root);
            tabLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(getResources().getColor(R.color.divider));
            drawable.setSize(4, 4);
            tabLayout.setDividerDrawable(drawable);
        }

        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                if(position!=0) {
                    // Pages are found by the "android:switcher:<pager id>:<position>" tag, so
                    // Browse at position 0 can stop its playback whenever another tab is selected.
                    Fragment browseFragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + 0);
                    if(browseFragment!=null) ((BrowseCoursesFragment)browseFragment).stopPlayback();
                }
                handleSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

        };

        pager.addOnPageChangeListener(listener);
        tabLayout.setupWithViewPager(pager);

        // ViewPager does not report its first page as selected, so page 0 is announced by hand
        // once the pager has been laid out and its fragments can exist.
        pager.post(() -> listener.onPageSelected(0));
        logCourseviewProperty();
    }

    //method to pass true FB analytics on for Course page
    private void logCourseviewProperty(){
        mFirebaseAnalytics.setUserProperty("Course_page_viewed", "true");
    }


    //--------     start guest User flow  ----------

    private void getIsEmailRegisterOrNot(final String email) {
        // Asks the server whether the email already has an account; failures and unsuccessful
        // responses end the flow silently.
        String authToken = SharedPreferenceHelper.getAuthToken(this);

        Call<EmailRegisterOrNotResponse> emailRegisterOrNotCall = ApiClient.getApiInterface().getEmailRegisterOrNot(authToken, email);
        emailRegisterOrNotCall.enqueue(new Callback<EmailRegisterOrNotResponse>() {

            @Override
            public void onResponse(Call<EmailRegisterOrNotResponse> call, Response<EmailRegisterOrNotResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    showResponseEmailRegistredOrNot(email, response.body().getData());
                }

            }

            @Override
            public void onFailure(Call<EmailRegisterOrNotResponse> call, Throwable t) {

            }

        });
    }

    public void showResponseEmailRegistredOrNot(String email, Data response) {
        // An unregistered email goes on to a magic link, while a registered one stops with a
        // toast.
        if (!Boolean.valueOf(response.isEmailRegistered())) {
            generateMagicLink(email);
        } else {
            Toast.makeText(CoursesActivity.this, "Email already exist", Toast.LENGTH_SHORT).show();
        }
    }



    private void generateMagicLink(final String email) {

        String authToken = SharedPreferenceHelper.getAuthToken(this);

        // The body requests a trial along with the link and names the platform as android.
        HashMap<String, Object> map = new HashMap<>();
        map.put("email", email);
        map.put("activateTrial", true);
        map.put("platform", "android");

        Call<BaseResponse> call = ApiClient.getApiInterface().generateMagicLink(authToken, map);
        call.enqueue(new Callback<BaseResponse>() {

            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful() && response.body() != null) {


                    responseGenerateMagicLinkGuestUser(email, response.body().message);

                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {

            }

        });
    }

    public void responseGenerateMagicLinkGuestUser(final String email, String message) {

        // OK logs the user out and opens login with the email, completing the guest flow.
        showAlertDialogWithOkDoActive("You're In! Make sure to verify your email.", "We sent you a verification email to " + email + " You'll need to click the link to complete the process.", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                performLogoutAndGoLogin(email);

            }
        });
    }

    @Override
    public void showGuestUserPopup() {
        GuestUserSubscriptionAlertDialog dialog = new GuestUserSubscriptionAlertDialog(this, new GuestUserSubscriptionAlertDialog.DialogClickListener() {
            @Override
            public void onClickGuestSubscribeNow(String email, Dialog dialog) {

                // The request is sent and the popup closed only for a non-empty email matching the
                // platform email pattern; otherwise the popup stays open with a toast.
                if (email != null && !email.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    getIsEmailRegisterOrNot(email);
                    dialog.dismiss();
                } else {
                    Toast.makeText(CoursesActivity.this, "Email must be a valid", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onClickSignIn() {
                Intent intent = new Intent(CoursesActivity.this, LoginActivity.class);
                startActivity(intent);
                // finishAffinity removes this activity and those below it in the task, so back
                // from login does not return here.
                finishAffinity();
            }

            @Override
            public void onClickURL(String url) {
                // "tc" opens the terms page and any other value opens the privacy policy page.
                if (url.equals("tc")) {
                    Intent openURL = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://www.guitarapp.example/terms-and-conditions"));
                    startActivityForResult(openURL, 111);
                } else {
                    Intent openURL = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://www.guitarapp.example/privacy-policy/"));
                    startActivityForResult(openURL, 111);

                }
            }
        });

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // The dialog is added with a back stack entry so that back removes it.
        fragmentTransaction.add(dialog, "GuestUserDialog");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
    //--------     end guest User flow  ----------

    private void handleSelection(int position) {
        // The page is looked up by the given position, which the switch uses too. The 100 ms
        // delay gives the page time to attach.
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        // Without a matching fragment nothing happens; positions outside 0 to 2 reach no case.
        if (fragment != null) {
            pager.postDelayed(() -> {
                switch (position) {
                    // Browse gets the course tag and false.
                    case 0:
                        ((BrowseCoursesFragment) fragment).onVisibile(tag,false);
                        break;
                    case 1:
                        ((MyLibraryCoursesFragment) fragment).onVisibile();
                        break;
                    case 2:
                        ((SavedCoursesFragment) fragment).onVisibile();
                        break;
                }
            }, 100);
        }
    }

    private void setNotifcationCount() {
        // The count is held by a shared singleton and is re-read on every resume.
        int count = SingletonUitl.getInstance().getNotificationCount();
        // Zero or a negative count hides the badge with GONE, which also frees its space.
        if (count > 0) {
            tvNotificationCount.setVisibility(View.VISIBLE);
            tvNotificationCount.setText(String.valueOf(count));
        } else {
            tvNotificationCount.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.imageViewBack, R.id.title, R.id.iv_settings, R.id.iv_notification})
    public void onClick(View view) {
        // The title and the back arrow both act as back.
        switch (view.getId()) {
            case R.id.title:
            case R.id.imageViewBack:
                onBackPressed();
                break;
            case R.id.iv_settings:
                Intent intent = new Intent(this, SettingsNewActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_notification:
                startActivity(new Intent(this, CourseNotificationAcitivity.class));
                break;
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch while a view has focus first hides the soft keyboard; the event is then
        // dispatched as usual.
        if (getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setNotifcationCount();
        if (shouldRefreshList) {
            // Browse updates its item and Saved removes it; My Library has no refresh case.
            updateItem(pager.getCurrentItem());
           shouldRefreshList = false;
        }
    }

    @Override
    public void onBackPressed() {
        // From My Library or Saved, back first returns to Browse; only from Browse does it leave
        // the activity.
        if (pager.getCurrentItem() > 0) {
            pager.setCurrentItem(0);
        } else {
            super.onBackPressed();
        }
    }

    private void updateItem(int position) {
        // The lookup uses the pager's current item while the switch uses position; from onResume
        // both are the same value.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + pager.getCurrentItem());
        if (fragment != null) {
            pager.postDelayed(() -> {
                switch (position) {
                    case 0:
                        ((BrowseCoursesFragment) fragment).updateItem(id);
                        break;
                    case 2:
                        ((SavedCoursesFragment) fragment).removeItem(id);
                        break;
                }
            }, 100);
        }
    }

}
