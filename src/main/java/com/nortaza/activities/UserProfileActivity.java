/*
 * Shows and edits the signed-in user's profile. It fetches the profile from the API and fills the
 * name, email and birth-date fields. It also offers saving, account deletion, unlinking a Google
 * or Facebook login, logout and a password-change dialog. Every request is enqueued with the
 * single callback mResponseCallback, which tells replies apart by a substring of the request URL
 * and then updates the screen, refetches, logs out or finishes. mUserDeatils holds the last
 * fetched profile and is what the back-press check compares the fields against. The flags set
 * while filling the fields decide whether an update reply refetches the profile or closes the
 * screen.
 */
package com.nortaza.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.nortaza.R;
import com.nortaza.dialogs.ChangePasswordDialog;
import com.nortaza.models.ProfileUpdateModel;
import com.nortaza.models.UserDetails;
import com.nortaza.models.UserProfileModel;
import com.nortaza.models.facebookInfo;
import com.nortaza.models.googleInfo;
import com.nortaza.network.ApiClient;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.JsonToStringConverter;
import com.nortaza.utils.LogHelper;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.views.GothamTextViewBook;
import com.nortaza.views.GothamTextViewLight;
import com.nortaza.views.GothamTextViewMedium;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.util.Calendar;
import java.util.GregorianCalendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserProfileActivity extends BaseActivity {
    /**
     * Fragment tag under which ChangePasswordDialog is added in onPasswordClick.
     */
    private static String CHANGE_PASSWORD_DIALOG = "change_password";
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.title)
    GothamTextViewMedium mTitle;
    @BindView(R.id.profile_image)
    ImageView mProfileImage;
    @BindView(R.id.et_firstname)
    TextInputEditText mFirstNameEditText;
    @BindView(R.id.et_lastname)
    TextInputEditText mLastNameEditText;
    @BindView(R.id.et_email)
    TextView mEmailEditText;
    @BindView(R.id.et_password)
    TextInputEditText mPassWordEditText;
    @BindView(R.id.et_dob)
    TextInputEditText mDobEditText;
    @BindView(R.id.tv_logout_button)
    GothamTextViewBook mLogOutButton;
    @BindView(R.id.tv_delete_profile)
    GothamTextViewBook mDeleteProfileButton;
    @BindView(R.id.textv_for_profile_hint)
    GothamTextViewBook mUserNameHint;
    @BindView(R.id.tv_tAndcText)
    GothamTextViewLight tAndCText;
    /**
     * Built on the first showDatePicker call and reused by later calls instead of being rebuilt.
     */
    DatePickerDialog datePickerDialog;
    @BindView(R.id.tv_connectedAccountsText)
    GothamTextViewBook mConnectedAccountesText;
    @BindView(R.id.iv_googleCross)
    ImageView mGoogleCross;
    @BindView(R.id.iv_facebook)
    ImageView mFacebook;
    @BindView(R.id.iv_facebookCross)
    ImageView mFaceBookCross;
    @BindView(R.id.iv_google)
    ImageView mGoogle;
    @BindView(R.id.namePasswordDivider)
    TextInputLayout mPasswordWrapper;

    /**
     * Set in setValues when the profile lists a linked Google or Facebook account; while true, a
     * successful update reply triggers a profile refetch instead of a toast and finish().
     */
    private boolean updatedUerProfileFirstTime ;
    /**
     * Keeps the automatic Facebook update in setValues to one request per activity instance;
     * without it, the refetch that follows each update reply would call setValues again and send
     * another update, repeating indefinitely.
     */
    private boolean mFacebookUpdateSent;
    /**
     * Set by the Google or Facebook cross handlers before removeSocialAccount is called, and read
     * again by setSocialStatus when the reply arrives; any value other than "google" is treated as
     * Facebook there.
     */
    private String mAccountToRemove;
    /**
     * Last profile from a successful getUserProfile reply; null until then, and
     * perFormValidationAndUpdateInformation reports no changes while it is null.
     */
    private UserDetails mUserDeatils;

    /**
     * Handles replies for all four endpoints; the branch is chosen by which path substring the
     * request URL contains, and each cast of response.body() assumes the model type that
     * endpoint's call was declared with.
     */
    Callback mResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            // Logs the URL, method and body of the request for every reply, whether successful or
            // not.
            LogHelper.logInfo(UserProfileActivity.this, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
            if (response.isSuccessful()) {
                if (call.request().url().toString().contains("user/getUserProfile")) {
                    LogHelper.logInfo(UserProfileActivity.this, "Response: ", JsonToStringConverter.convertToJson(response.body()));
                    mUserDeatils = ((UserProfileModel) response.body()).userDetails;
                    // A reply without userDetails leaves the fields as they were; only the final
                    // hideProgressDialog runs.
                    if (mUserDeatils != null) {
                        setValues();
                    }
                } else if (call.request().url().toString().contains("user/updateProfile")) {
                    hideProgressDialog();
                    // For a socially linked profile the reply only refetches, so the screen stays
                    // open; otherwise the server message is shown and the activity closes.
                    if(updatedUerProfileFirstTime){
                        getUserProfileData();
                    }else {
                        String message = ((ProfileUpdateModel) response.body()).message;
                        Toast.makeText(UserProfileActivity.this, message, Toast.LENGTH_SHORT).show();
                        hideProgressDialog();
                        finish();
                    }

                } else if (call.request().url().toString().contains("user/deleteAccount")) {
                    // The account was deleted: show the server message, then log out with
                    // performLogout(false).
                    String message = ((ProfileUpdateModel) response.body()).message;
                    Toast.makeText(UserProfileActivity.this, message, Toast.LENGTH_SHORT).show();
                    hideProgressDialog();
                    performLogout(false);

                } else if (call.request().url().toString().contains("user/removeSocialAccount")) {
                    // setSocialStatus hides the unlinked account's icons and then also logs out.
                    String message = ((ProfileUpdateModel) response.body()).message;
                    Toast.makeText(UserProfileActivity.this, message, Toast.LENGTH_SHORT).show();
                    hideProgressDialog();
                    setSocialStatus();
                }
            } else {
                // Only 401 is acted on, by logging out with true; other error codes reach the
                // hideProgressDialog below without any message to the user.
                if (response.code() == 401) {
                    performLogout(true);
                }
            }
            // Runs on every reply path, including those that already hid the dialog above.
            hideProgressDialog();
        }

        // Covers network or conversion failures: it logs the request and hides the progress
        // dialog, leaves the screen otherwise unchanged and does not retry.
        @Override
        public void onFailure(Call call, Throwable t) {
            LogHelper.logInfo(UserProfileActivity.this, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
            hideProgressDialog();

        }
    };

    /**
     * The profile request is only enqueued here; the fields are filled later from the callback via
     * setValues, and the Loading dialog shown a few steps later stays up until a reply or failure
     * hides it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        ButterKnife.bind(this);
        initialiseVariables();
        getUserProfileData();
        setTermsAndConditionView(tAndCText);
        showProgressDialog("Loading", true);
        mFirebaseAnalytics.logEvent("user_profile_invoked", new Bundle());
        CommonUtilities.forceKeyboardToHide(this);
        SharedPreferenceHelper.setSettingPreviousScreen("User Profile", this);
    }

    private void initialiseVariables() {
        mTitle.setText(getString(R.string.user_profile));
        // TYPE_NULL keeps the soft keyboard from editing the birth date, so its text comes only
        // from the date picker or from setValues.
        mDobEditText.setInputType(InputType.TYPE_NULL);
    }

    @OnClick
    void onBackArrowClick() {
        onBackPressed();
    }

    @OnClick
    void onSettingClick() {
        Intent Settings = new Intent(this, SettingsActivity.class);
        startActivity(Settings);
    }


    /**
     * Sends the stored auth token; the reply reaches mResponseCallback's getUserProfile branch,
     * which fills the screen.
     */
    private void getUserProfileData() {
        Call<UserProfileModel> call = ApiClient.getApiInterface().getUserProfile(SharedPreferenceHelper.getAuthToken(this));
        call.enqueue(mResponseCallback);
    }

    /**
     * Shows a Saving dialog, then sends the given values; both callers pass null for
     * profileImageUrl, and null for an empty last name or birth date.
     */
    private void updateUserProfile(String email, String firstName, String lastName,String profileImageUrl, String dob) {
        showProgressDialog("Saving...", true);
        Call<ProfileUpdateModel> call = ApiClient.getApiInterface().updateProfile(SharedPreferenceHelper.getAuthToken(this), email, firstName, lastName, profileImageUrl, dob);
        call.enqueue(mResponseCallback);
    }

    /**
     * Shows no progress dialog of its own; a successful reply logs out through the deleteAccount
     * branch.
     */
    private void deleteProfile() {
        Call<ProfileUpdateModel> call = ApiClient.getApiInterface().deleteProfile(SharedPreferenceHelper.getAuthToken(this));
        call.enqueue(mResponseCallback);
    }

    /**
     * mAccountToRemove must be set before this call, because it is both the account name sent and
     * what setSocialStatus reads when the reply arrives.
     */
    private void removeSocialAccount() {
        Call<ProfileUpdateModel> call = ApiClient.getApiInterface().removeSocialAccount(SharedPreferenceHelper.getAuthToken(this), mAccountToRemove);
        call.enqueue(mResponseCallback);
    }

    /**
     * Called only after a successful removeSocialAccount reply; it hides the icons of the account
     * named by mAccountToRemove, then logs out whichever account was removed.
     */
    private void setSocialStatus() {
        if (mAccountToRemove.equals("google")) {
            mGoogle.setVisibility(View.GONE);
            mGoogleCross.setVisibility(View.GONE);
        } else {
            mFacebook.setVisibility(View.GONE);
            mFaceBookCross.setVisibility(View.GONE);
        }
        performLogout(false);
    }

    /**
     * Unlinks Google at once, with no confirmation dialog.
     */
    @OnClick
    void onClickGoogleCross() {
        mAccountToRemove = ("google");
        removeSocialAccount();
    }

    /**
     * Unlinks Facebook the same way as the Google cross, also without confirmation.
     */
    @OnClick
    void onFBClick() {
        mAccountToRemove = ("facebook");
        removeSocialAccount();
    }

    /**
     * Asks whether to save the edited fields; both buttons finish the activity, so the screen
     * closes whether or not the user saves.
     */
    private void confirmationPopup() {
        AlertDialog.Builder builder;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(UserProfileActivity.this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(UserProfileActivity.this);
        }
        builder.setTitle("Info")
                .setMessage("Are you sure you want to update the information")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Empty last name and birth date are sent as null, and the image URL is
                        // always null; the email comes from the read-only email view.
                        updateUserProfile(mEmailEditText.getText().toString(),
                                mFirstNameEditText.getText().toString(),
                                TextUtils.isEmpty(mLastNameEditText.getText().toString()) ? null : mLastNameEditText.getText().toString(),
                                null,
                                TextUtils.isEmpty(mDobEditText.getText().toString()) ? null : mDobEditText.getText().toString());
                        // finish() runs right after the request is enqueued, without waiting for
                        // its reply, which mResponseCallback still receives.
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Declining discards the edits and closes the screen as well.
                        finish();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_info)
                .show();
    }

    /**
     * Fills the fields from mUserDeatils with fallbacks. First name uses the server firstName,
     * else username, else the stored user name; last name and birth date fall back to stored
     * preferences. For example, firstName "" with username "sam" shows "sam".
     */
    private void setValues() {
        mEmailEditText.setText(mUserDeatils.email);
        if (TextUtils.isEmpty(mUserDeatils.firstName)) {
            String username = mUserDeatils.username;
            if (!TextUtils.isEmpty(username)) {
                mFirstNameEditText.setText(username);
            } else {
                mFirstNameEditText.setText(SharedPreferenceHelper.getUSerName(this));
            }
        } else {
            mFirstNameEditText.setText(mUserDeatils.firstName);
        }
        if (TextUtils.isEmpty(mUserDeatils.lastName)) {
            mLastNameEditText.setText(SharedPreferenceHelper.getUserLastName(this));
        } else {
            mLastNameEditText.setText(mUserDeatils.lastName);
        }
        if (TextUtils.isEmpty(mUserDeatils.birthDay)) {
            mDobEditText.setText(SharedPreferenceHelper.getDateOfBirth(this));
        } else {
            mDobEditText.setText(mUserDeatils.birthDay);
        }
        // Hides the Loading dialog before the linked-account checks, which may open a new Saving
        // dialog for the Facebook update.
        hideProgressDialog();
        // A non-empty google or facebook array marks the account as socially linked: the
        // connected-accounts label and that provider's icons appear, and the password field is
        // disabled and hidden.
        googleInfo[] checkGoogle = mUserDeatils.google;
        if (checkGoogle != null) {
            if (checkGoogle.length > 0) {
                mConnectedAccountesText.setVisibility(View.VISIBLE);
                mGoogle.setVisibility(View.VISIBLE);
                mGoogleCross.setVisibility(View.VISIBLE);
                mPassWordEditText.setEnabled(false);
                mPasswordWrapper.setVisibility(View.GONE);
                updatedUerProfileFirstTime = true;

            }
        }
        facebookInfo[] checkFacebook = mUserDeatils.facebook;
        if (checkFacebook != null) {
            if (checkFacebook.length > 0) {
                mConnectedAccountesText.setVisibility(View.VISIBLE);
                mFacebook.setVisibility(View.VISIBLE);
                mFaceBookCross.setVisibility(View.VISIBLE);
                mPassWordEditText.setEnabled(false);
                mPasswordWrapper.setVisibility(View.GONE);
                updatedUerProfileFirstTime = true;
                // Only a linked Facebook account sends an update straight away, once per screen.
                // It carries the displayed values, including any local fallbacks, and because the
                // flag is set its reply triggers a profile fetch.
                if (!mFacebookUpdateSent) {
                    mFacebookUpdateSent = true;
                    updateUserProfile(mEmailEditText.getText().toString(),
                            mFirstNameEditText.getText().toString(),
                            TextUtils.isEmpty(mLastNameEditText.getText().toString()) ? null : mLastNameEditText.getText().toString(),
                            null,
                            TextUtils.isEmpty(mDobEditText.getText().toString()) ? null : mDobEditText.getText().toString());
                }
            }
        }
        // The birth-date field becomes focusable again, but its TYPE_NULL input type still means
        // no typing.
        mDobEditText.setFocusable(true);
        CommonUtilities.forceKeyboardToHide(this);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        getMenuInflater().inflate(R.menu.menu_setting, menu);
        return true;
    }

    /**
     * Closes directly when nothing changed; otherwise the confirmation dialog decides whether to
     * save, and it closes the screen in both cases.
     */
    @Override
    public void onBackPressed() {
        if (perFormValidationAndUpdateInformation()) {
            Log.d("onBackPress", "perFormValidationAndUpdateInformation");
            confirmationPopup();
        } else {
            finish();
        }
    }

    /**
     * Both handled ids still fall through to super.onOptionsItemSelected, whose result is what
     * gets returned.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_settings: {
                Intent Settings = new Intent(UserProfileActivity.this, SettingsActivity.class);
                startActivity(Settings);
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick
    void onDobClick() {
        CommonUtilities.hideKeyboard(this, mDobEditText);
        showDatePicker();
    }

    @OnClick
    void onLogOutClick() {
        performLogout(false);
    }

    /**
     * Both name fields share one hint label, mUserNameHint. It turns white while the field has
     * focus and goes back to the hint colour when focus leaves; the keyboard is forced hidden on
     * every focus change.
     */
    @OnFocusChange
    void onClickFirstName() {
        CommonUtilities.forceKeyboardToHide(this);
        if (mFirstNameEditText.hasFocus()) {
            mUserNameHint.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else
            mUserNameHint.setTextColor(ContextCompat.getColor(this, R.color.text_hint_color));
    }

    @OnFocusChange
    void onClickLastNmae() {
        CommonUtilities.forceKeyboardToHide(this);
        if (mLastNameEditText.hasFocus()) {
            mUserNameHint.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else
            mUserNameHint.setTextColor(ContextCompat.getColor(this, R.color.text_hint_color));

    }

    /**
     * Only sets the hint colour when gaining focus; losing focus leaves it unchanged.
     */
    @OnFocusChange
    void onClickEmail() {
        if (mEmailEditText.hasFocus()) {
            mUserNameHint.setTextColor(ContextCompat.getColor(this, R.color.text_hint_color));
        }


    }

    /**
     * Opens ChangePasswordDialog as a fragment added without a container under
     * CHANGE_PASSWORD_DIALOG and placed on the back stack.
     */
    @OnClick
    void onPasswordClick() {
        Fragment fragment = new ChangePasswordDialog();
        Bundle args = new Bundle();
        // The dialog receives the trimmed text currently in the password field as "old_password".
        args.putString("old_password", mPassWordEditText.getText().toString().trim());
        fragment.setArguments(args);
        getSupportFragmentManager()
                .beginTransaction()
                .add(fragment, CHANGE_PASSWORD_DIALOG).addToBackStack(null)
                .commit();

    }

    /**
     * Reports whether any field differs from the last fetched profile. A null server value counts
     * as changed when the field is non-empty; a non-null one counts as changed when it differs
     * from the trimmed field text. For example, firstName null with the field showing the username
     * fallback "sam" returns true, so leaving asks to save.
     */
    private boolean perFormValidationAndUpdateInformation() {
        if (mUserDeatils != null) {
            if (mUserDeatils.firstName == null && !TextUtils.isEmpty(mFirstNameEditText.getText().toString())) {
                return true;
            }else if (mUserDeatils.lastName == null && !TextUtils.isEmpty(mLastNameEditText.getText().toString())) {
                return true;
            }else if (mUserDeatils.firstName != null && !mUserDeatils.firstName.equals(mFirstNameEditText.getText().toString().trim())) {
                return true;
            }else if (mUserDeatils.lastName != null && !mUserDeatils.lastName.equals(mLastNameEditText.getText().toString().trim())) {
                return true;
            }else if (mUserDeatils.birthDay == null && !TextUtils.isEmpty(mDobEditText.getText().toString())) {
                return true;
            }else if (mUserDeatils.birthDay != null && !mUserDeatils.birthDay.equals(mDobEditText.getText().toString().trim())) {
                return true;
            }
        }
        return false;
    }

    @OnClick
    void OnDeleteProfileButton() {
        openWaringPopUp();
    }

    /**
     * Deletion runs only from the Yes button; No just dismisses the dialog and keeps the screen
     * open.
     */
    private void openWaringPopUp() {
        AlertDialog.Builder builder;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(UserProfileActivity.this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(UserProfileActivity.this);
        }
        builder.setTitle(getString(R.string.warning))
                .setMessage(getString(R.string.warning_for_delete_user_profile))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        deleteProfile();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_info).show();
    }

    /**
     * Creates the dialog on first use, starting at today's date, with the maximum set to the
     * current time so no future birth date can be picked; later calls reuse it.
     */
    private void showDatePicker() {
        if (datePickerDialog == null) {
            Calendar calendar = GregorianCalendar.getInstance();
            datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDate) {
                    // Acts only while the picker is visible, so a date-set callback delivered
                    // after the dialog has closed does not overwrite the field.
                    if (datePicker.isShown()) {
                        Calendar newCalendar = GregorianCalendar.getInstance();
                        newCalendar.set(selectedYear, selectedMonth, selectedDate);
                        datePickerDialog.dismiss();
                        // Calendar months are 0-based, hence the +1; there is no zero-padding, so
                        // month 0, day 5, year 1990 becomes "1/5/1990". This is the text
                        // perFormValidationAndUpdateInformation compares with the server birthDay.
                        String date = (selectedMonth + 1) + "/" + selectedDate + "/" + selectedYear;
                        mDobEditText.setText(date);
                        mDobEditText.setError(null);
                    }
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        }
        datePickerDialog.show();
        // Re-enables the delete and logout buttons each time the picker is shown.
        enableButtons();
    }

    private void enableButtons() {
        mDeleteProfileButton.setEnabled(true);
        mLogOutButton.setEnabled(true);
    }

    /**
     * Turns the privacy-policy phrase inside the terms text into a blue link that opens the policy
     * URL and sends a Segment "web_resource_viewed" event.
     */
    private void setTermsAndConditionView(TextView mTextView) {
        String tAndCText = getResources().getString(R.string.signup_terms_text);
        String privacyPoicyText = getResources().getString(R.string.signup_text_privacy_policy);
        SpannableString spantAndCText = new SpannableString(tAndCText);
        ClickableSpan clickablePrivacuPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.url_privacy_policy)));
                startActivity(i);
                Analytics.with(UserProfileActivity.this).track("web_resource_viewed", new Properties().putValue("web_resource_viewed", "Sign Up"));

            }
        };
        // Only the first occurrence of the phrase is linked; the phrase must occur in the terms
        // string, since indexOf returns -1 otherwise and setSpan rejects that range.
        spantAndCText.setSpan(clickablePrivacuPolicySpan, tAndCText.indexOf(privacyPoicyText), tAndCText.indexOf(privacyPoicyText) + privacyPoicyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spantAndCText.setSpan(new ForegroundColorSpan(Color.parseColor("#0183E7")), tAndCText.indexOf(privacyPoicyText), tAndCText.indexOf(privacyPoicyText) + privacyPoicyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView.setText(spantAndCText);
        // LinkMovementMethod is what routes taps to the ClickableSpan, and the transparent
        // highlight stops the tapped text from being tinted.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mTextView.setHighlightColor(Color.TRANSPARENT);
        // The light font is loaded from assets on every call and applied to the whole terms view.
        String customFont = "fonts/Gotham-Light.ttf";
        Typeface typeface = Typeface.createFromAsset(getAssets(), customFont);
        mTextView.setTypeface(typeface);
    }

}
