/*
 * Shows and edits the user's instrument, capo position, strumming hand and app language, and the
 * subscription status card. On create, the instrument and hand spinners are filled from shared
 * preferences, and saved settings are then fetched from the server (or read locally for guest
 * users). Each spinner change writes straight to shared preferences and, for instrument, hand and
 * language, sends a local broadcast. Change details are collected in analytics bundles that are
 * only logged after a successful server save. Back navigation starts that save and reopens the
 * screen named in the launching intent's extras; the single callback `mResponseCallback` handles
 * both the fetch and the save, telling them apart by request URL.
 */
package com.nortaza.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LED.blelib.LEDBLELib;
import com.android.billingclient.api.Purchase;
import com.nortaza.R;
import com.nortaza.manager.IBillingManager;
import com.nortaza.models.UserSettings;
import com.nortaza.models.subsvalidatation.SubscriptionValidItem;
import com.nortaza.network.ApiClient;
import com.nortaza.utils.ColorUtils;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.JsonToStringConverter;
import com.nortaza.utils.LogHelper;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.views.GothamButtonBook;
import com.nortaza.views.GothamTextViewBook;
import com.nortaza.views.GothamTextViewLight;
import com.nortaza.views.GothamTextViewMedium;
import com.google.android.material.snackbar.Snackbar;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.spinnerInstrument)
    Spinner mInstrumentLabelSpinner;
    @BindView(R.id.tvInstrument)
    GothamTextViewBook mInstrumentLabel;
    @BindView(R.id.tvSubscription)
    GothamTextViewBook subscriptionBtn;
    @BindView(R.id.main_layout_settings)
    RelativeLayout mainSettingLayout;
    @BindView(R.id.hand_preference_selection_view)
    Spinner handPrefSelectionSpinner;
    @BindView(R.id.tv_user_profile)
    GothamTextViewLight mUserProfileButton;
    @BindView(R.id.hand_preference_label)
    GothamTextViewBook handPrefLabel;
    @BindView(R.id.capo_selection_view)
    Spinner capoSpinner;
    @BindView(R.id.language_selection_view)
    Spinner mLanguageSpinner;
    @BindView(R.id.txt_tuning)
    GothamButtonBook tuneButton;
    @BindView(R.id.get_access)
    GothamTextViewBook getAccess;
    @BindView(R.id.capo_label)
    GothamTextViewLight capoLabel;
    @BindView(R.id.language_label)
    GothamTextViewLight languageLabel;
    @BindView(R.id.ivCurrentPlan)
    CardView subscribedItem;

    /**
     * Looked up inside the subscription card by `handleSubscriptionView` rather than bound by
     * ButterKnife, because it lives in the card's own layout.
     */
    GothamTextViewMedium btnSubscribe;
    /**
     * Index of the chosen capo row. The capo adapter compares dropdown rows against it to pick the
     * highlight colour, and the capo listener updates it on every selection.
     */
    private int mSelectedItemCapo;
    /**
     * Index of the chosen language row. `initValues` sets it from the stored language code and the
     * language listener updates it, so the dropdown highlight follows the current choice.
     */
    private int mSelectedLanguage;
    /**
     * Counts instrument spinner callbacks. The first one normally comes from the initial selection
     * made in `setSpinner`, so only later ones (`check > 1`) count as a real instrument change:
     * they reset tuning to "Standard" and make `onBackPressed` send default chord extras.
     */
    int check = 0;
    /**
     * Lower-case instrument name last chosen in the instrument spinner; `onResume` passes it to
     * `segmentAnalysis`.
     */
    String mInstumentName = "guitar";

    /**
     * One callback serves the settings fetch, the settings save and the magic-link request. Each
     * branch matches a substring of the request URL, so a URL change on the server side must be
     * mirrored here.
     */
    Callback mResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            // The progress dialog is hidden before any branch runs, so every response, successful
            // or not, clears it.
            hideProgressDialog();
            LogHelper.logInfo(SettingsActivity.this, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
            if (response.isSuccessful()) {
                if (call.request().url().toString().contains("users/getUserSettings")) {
                    mUserSettings = (UserSettings) response.body();
                    // A body whose `data` is null leaves the spinners as they are; no local
                    // preference is overwritten.
                    if (mUserSettings.data != null) {
                        setSettings(mUserSettings);
                    }
                } else if (call.request().url().toString().contains("users/saveUserSettings")) {
                    // Save succeeded: the spinner values are written back to preferences,
                    // `RESULT_OK` is set for the caller, the collected analytics events are sent,
                    // and the activity finishes. This finish also covers the case where
                    // `onBackPressed` did not finish because no routing extra matched.
                    hideProgressDialog();
                    saveSharedPrefrences();
                    setResult(RESULT_OK);
                    registerLogEvents();
                    finish();
                } else if (call.request().url().toString().contains("login/generateMagicLinkForLogin")) {
                    hideProgressDialog();
                }
            } else {
                // A 401 means the stored auth token was refused, so the user is logged out; other
                // error codes are silently ignored apart from the dialog already being hidden.
                if (response.code() == 401) {
                    performLogout(true);
                }
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            hideProgressDialog();
            showSnackbar(getString(R.string.generic_error), Snackbar.LENGTH_LONG);

            LogHelper.logInfo(SettingsActivity.this, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
            Log.e("Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
            // The routing extra must be present and equal to its own key string; any other value
            // falls through and the activity stays open.
            if (getIntent().getExtras() != null && getIntent().getExtras().getString("tunner_activity_to_settings") != null && getIntent().getExtras().getString("tunner_activity_to_settings").equals("tunner_activity_to_settings")) {
                startActivity(new Intent(SettingsActivity.this, TunerActivityNew.class));
                finish();

            }
        }
    };
    /**
     * Singleton from the LED BLE library, fetched in `initValues`. It is only used to check the
     * connection and send the DFU-mode command before the firmware update screen opens.
     */
    private LEDBLELib mLib;
    /**
     * Tuning name read from preferences in `onCreate`. The instrument listener overwrites it, and
     * the preference, with "Standard" on a real instrument change.
     */
    private String tuning;
    private UserSettings mUserSettings;
    /**
     * These bundles collect event parameters while the user edits. They are created in
     * `initValues` and only emitted by `registerLogEvents` after a successful save, so edits made
     * while offline or as a guest are never logged.
     */
    private Bundle speedChangedBundle;
    private Bundle capoChangedBundle;
    private Bundle handPreferenceChangedBundle;
    private Bundle instrumentChangedBundle;
    private Bundle languageChangedBundle;
    /**
     * Each flag marks that the matching bundle was filled; `registerLogEvents` skips bundles whose
     * flag is false. They are boxed Booleans, so they must be set in `initValues` before any
     * listener can read them.
     */
    private Boolean logSpeedChanged;
    private Boolean logCapoChanged;
    private Boolean logHandPreferenceChanged;
    private Boolean logInstrumentChanged;
    private Boolean logLanguageChanged;
    /**
     * Captured once at the end of `onCreate` and sent with the colour-reset event, so that event
     * carries the time the screen opened, not the time of the reset.
     */
    Date currentDateAndTime;


    /**
     * Recomputed by every `handleSubscriptionView` call. It is read both when laying out the card
     * and later by the subscribe button's click handler.
     */
    private boolean isManualSubscribed = false;




    @OnClick
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. `ButterKnife.bind` must come before any spinner setup because the
        // spinners are bound fields. Adapters and their initial selections are set before
        // `attachListeners`, and `initValues` (which creates the analytics bundles and sets the
        // language selection) comes after it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        tuning = SharedPreferenceHelper.getTuning(SettingsActivity.this);
        setSpinner();
        setUpHandPrefAdaper();
        setupCapoSpinner();
        setupLanguageSpinner();
        setViewDefaultState();
        mFirebaseAnalytics.logEvent("settings_launched", new Bundle());
        Analytics.with(this).track("settings_clicked", new Properties()
                .putValue("previous_screen_name", SharedPreferenceHelper.getSettingPreviousScreen(this)));
        // The previous screen is read for the track call before "Settings" is stored, so swapping
        // these two lines would always report "Settings" as its own predecessor.
        SharedPreferenceHelper.setSettingPreviousScreen("Settings", this);
        attachListeners();
        initValues();
        CommonUtilities.setLanguage(this);
        // Offline, only a toast is shown and the spinners keep the values taken from local
        // preferences.
        if (CommonUtilities.isNetworkAvailable(this)) {
            getUserSettings();
        } else {
            Toast.makeText(this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
        }

        // The subscription card is drawn once now and redrawn whenever `mReceiver` gets
        // "action_subscription_update"; the receiver is unregistered in `onDestroy`.
        handleSubscriptionView();
        regiseterSubscriptionUpdateReceiver();

        currentDateAndTime = Calendar.getInstance().getTime();
    }

    /**
     * Creates fresh analytics bundles and clears all flags, then maps the stored language code to
     * a spinner index. The code-to-index table must stay in the same order as `changeLang` and
     * `R.array.languages`: for example, "fr" selects index 2, and `changeLang` turns index 2 back
     * into "fr".
     */
    private void initValues() {
        mLib = LEDBLELib.getInstance();
        speedChangedBundle = new Bundle();
        capoChangedBundle = new Bundle();
        handPreferenceChangedBundle = new Bundle();
        instrumentChangedBundle = new Bundle();
        languageChangedBundle = new Bundle();

        logCapoChanged = false;
        logSpeedChanged = false;
        logHandPreferenceChanged = false;
        logInstrumentChanged = false;
        logLanguageChanged = false;

        // Any code the switch below does not handle keeps index 0, English, the language applied.
        mLanguageSpinner.setSelection(0);
        mSelectedLanguage = 0;

        switch (SharedPreferenceHelper.getLanguage(SettingsActivity.this)) {
            case "en-US":
                mLanguageSpinner.setSelection(0);
                mSelectedLanguage = 0;
                break;
            case "zh-CN":
                mLanguageSpinner.setSelection(1);
                mSelectedLanguage = 1;
                break;
            case "fr":
                mLanguageSpinner.setSelection(2);
                mSelectedLanguage = 2;
                break;
            case "ko":
                mLanguageSpinner.setSelection(3);
                mSelectedLanguage = 3;
                break;
            case "ja":
                mLanguageSpinner.setSelection(4);
                mSelectedLanguage = 4;
                break;
            case "es-ES":
                mLanguageSpinner.setSelection(5);
                mSelectedLanguage = 5;
                break;
            case "de":
                mLanguageSpinner.setSelection(6);
                mSelectedLanguage = 6;
                break;
        }
    }

    /**
     * Enables the toolbar up arrow; its click arrives as `android.R.id.home` in
     * `onOptionsItemSelected`, which calls `onBackPressed`.
     */
    private void setViewDefaultState() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setHeader(getResources().getString(R.string.settings), mToolbar);
    }

    /**
     * The instrument and hand listeners are attached at once. The capo and language listeners are
     * attached inside `post`, so they are installed on a later pass of the UI message queue rather
     * than immediately.
     */
    private void attachListeners() {

        mInstrumentLabelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String previousInstrumentSelected = "";
                // The previous instrument is read before the switch below overwrites the
                // preference, so `registerInstrumentChangedEvent` can compare old against new.
                previousInstrumentSelected = SharedPreferenceHelper.isInstrumentTypeBass(SettingsActivity.this);
                check++;
                if (check > 1) {
                    tuning = "Standard";
                    SharedPreferenceHelper.setTuning(tuning, SettingsActivity.this);
                }

                // The position is stored as a string and read back by `setSpinner` with
                // `Integer.parseInt`, which restores this selection next time the screen opens.
                SharedPreferenceHelper.setSpinnerIndex(String.valueOf(position), SettingsActivity.this);
                // Position order must match the three labels added in `setSpinner`: 0 guitar, 1
                // bass, 2 ukulele. Each case persists the type, remembers the name and broadcasts
                // "instrument_type_change".
                switch (position) {
                    case 0:
                        SharedPreferenceHelper.setInstrumentType("guitar", SettingsActivity.this);
                        mInstumentName = "guitar";
                        broadCastInstrumentChange();
                        break;
                    case 1:
                        SharedPreferenceHelper.setInstrumentType("bass", SettingsActivity.this);
                        mInstumentName = "bass";
                        broadCastInstrumentChange();
                        break;
                    case 2:
                        SharedPreferenceHelper.setInstrumentType("ukulele", SettingsActivity.this);
                        mInstumentName = "ukulele";
                        broadCastInstrumentChange();
                        break;

                }
                registerInstrumentChangedEvent(previousInstrumentSelected, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        capoSpinner.post(new Runnable() {
            public void run() {
                capoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The index is updated before the null check so the dropdown highlight
                        // always follows the selection.
                        mSelectedItemCapo = position;
                        // Child 0 is the view showing the selected item. Only when it exists is
                        // its text resized and the capo persisted and marked for analytics, so a
                        // callback fired before layout changes nothing but the index.
                        if (parent.getChildAt(0) != null) {
                            ((TextView) parent.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.account_menu_font_size));
                            SharedPreferenceHelper.setCapo(position, SettingsActivity.this);
                            capoChangedBundle.putString("capo_position_selected", Integer.toString(position));
                            logCapoChanged = true;
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            }
        });
        mLanguageSpinner.post(new Runnable() {
            @Override
            public void run() {

                mLanguageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Every callback, including any fired for the selection made in
                        // `initValues`, reapplies the locale through `changeLang` and marks the
                        // language as changed for analytics.
                        mSelectedLanguage = position;
                        if (parent.getChildAt(0) != null) {
                            ((TextView) parent.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.account_menu_font_size));
                        }
                        changeLang();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });
        handPrefSelectionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The old preference is read before the switch writes the new one, so
                // `registerHandPreferenceEvent` only records a real flip.
                Boolean previousPref = SharedPreferenceHelper.isLeftHanded(SettingsActivity.this);
                switch (position) {

                    // Left and right flags are always written as opposites. `RESULT_OK` is set at
                    // once, so the caller sees a change even if the user leaves without a
                    // successful save.
                    case 0:
                        SharedPreferenceHelper.setLeftHanded(false, SettingsActivity.this);
                        SharedPreferenceHelper.setRightHanded(true, SettingsActivity.this);
                        setResult(RESULT_OK);
                        broadcastHandPreferenceChanged();
                        break;
                    case 1:
                        SharedPreferenceHelper.setLeftHanded(true, SettingsActivity.this);
                        SharedPreferenceHelper.setRightHanded(false, SettingsActivity.this);
                        setResult(RESULT_OK);
                        broadcastHandPreferenceChanged();
                        break;
                }
                registerHandPreferenceEvent(previousPref, position);
                Log.e("SETTING_011111", String.valueOf(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Maps the language spinner index back to a locale code, persists it, and applies it to this
     * activity's resources. Codes with a hyphen become language plus country, e.g. "zh-CN" gives
     * `Locale("zh", "CN")`, while "fr" gives `Locale("fr")`. A new `Configuration` is passed to
     * `updateConfiguration`, after which `handleStrings` re-reads the labels.
     */
    public void changeLang() {
        String languageForLocaleAndSharedPref = "";
        switch (mLanguageSpinner.getSelectedItemPosition()) {
            case 0:
                languageForLocaleAndSharedPref = "en-US";
                break;
            case 1:
                languageForLocaleAndSharedPref = "zh-CN";
                break;
            case 2:
                languageForLocaleAndSharedPref = "fr";
                break;
            case 3:
                languageForLocaleAndSharedPref = "ko";
                break;
            case 4:
                languageForLocaleAndSharedPref = "ja";
                break;
            case 5:
                languageForLocaleAndSharedPref = "es-ES";
                break;
            case 6:
                languageForLocaleAndSharedPref = "de";
                break;
        }
        SharedPreferenceHelper.setLanguage(languageForLocaleAndSharedPref, SettingsActivity.this);
        Locale myLocale = new Locale(languageForLocaleAndSharedPref);
        // Splitting on "-" turns "es-ES" into ["es", "ES"]; a code without a hyphen gives a
        // one-element array and keeps the single-argument locale built above.
        String[] lang = languageForLocaleAndSharedPref.split("-");
        if (lang.length > 1) {
            myLocale = new Locale(lang[0], lang[1]);
        }
        Configuration config = new Configuration();
        config.locale = myLocale;
        getResources().updateConfiguration(config, null);

        // Views that are already inflated keep their text after a configuration update, so the
        // labels are set again here; the local broadcast then lets other listening screens refresh
        // as well.
        handleStrings();
        broadcastLanguageChange();
        languageChangedBundle.putString("language", languageForLocaleAndSharedPref);
        logLanguageChanged = true;
        logLanguageProperty(languageForLocaleAndSharedPref);
    }

    /**
     * Stores the chosen code as a persistent analytics user property, separate from the one-off
     * "language_changed" event.
     */
    private void logLanguageProperty(String languageForLocaleAndSharedPref) {
        mFirebaseAnalytics.setUserProperty("Language", languageForLocaleAndSharedPref);
    }

    /**
     * Only these labels and the toolbar header are reloaded. Other text on the screen keeps the
     * previous language until the activity is recreated.
     */
    private void handleStrings() {
        tuneButton.setText(R.string.tuning);
        handPrefLabel.setText(R.string.preferred_strumming_hand);
        capoLabel.setText(R.string.capo_text);
        languageLabel.setText(R.string.language);
        mUserProfileButton.setText(R.string.edit_profile_hint);
        setHeader(getResources().getString(R.string.settings), mToolbar);
    }

    @OnClick
    void OnUSerProfileClick() {
        if (!SharedPreferenceHelper.isGuestUser(SettingsActivity.this)) {
            startActivity(new Intent(SettingsActivity.this, UserProfileNewActivity.class));
            Analytics.with(this).track("user_profile_clicked", new Properties());
        } else {
            showGuestUserPopup();
        }
    }

    /**
     * Builds the language adapter from `R.array.languages`, whose order must match the switches in
     * `initValues` and `changeLang`. The dropdown inflates a fresh row each time (null
     * `convertView`) and colours it by comparing its position with `mSelectedLanguage`.
     */
    private void setupLanguageSpinner() {
        final String[] items = getResources().getStringArray(R.array.languages);
        List<String> languageList = Arrays.asList(items);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, languageList) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, null, parent);

                // Highlight the currently selected language
                if (position == mSelectedLanguage)
                    view.setBackgroundColor(ContextCompat.getColor(SettingsActivity.this, R.color.light_blue));
                else
                    view.setBackgroundColor(ContextCompat.getColor(SettingsActivity.this, R.color.splash_screen_bg));
                return view;
            }

        };
        mLanguageSpinner.setAdapter(dataAdapter);
    }

    /**
     * Capo adapter from `R.array.capo_position`. The row index itself is the capo value sent to
     * the server and stored in preferences, so the array must start at the no-capo position and
     * stay in order.
     */
    private void setupCapoSpinner() {
        final String[] items = getResources().getStringArray(R.array.capo_position);
        List<String> capoList = Arrays.asList(items);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, capoList) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, null, parent);

                // Highlight the currently selected capo position
                if (position == mSelectedItemCapo)
                    view.setBackgroundColor(ContextCompat.getColor(SettingsActivity.this, R.color.light_blue));
                else
                    view.setBackgroundColor(ContextCompat.getColor(SettingsActivity.this, R.color.splash_screen_bg));
                return view;
            }

        };


        capoSpinner.setAdapter(dataAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_settings, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_support:
                Intent intent = new Intent(SettingsActivity.this, SupportActivity.class);
                startActivity(intent);
                break;
            case R.id.action_help:
                intent = new Intent(SettingsActivity.this, HelpActivity.class);
                startActivity(intent);
                break;
            case R.id.action_dfu:
                // DFU only launches when storage permission is already held. Otherwise it is
                // started from `onRequestPermissionsResult` once request code 8 is granted.
                if (CommonUtilities.checkStoragePermission(SettingsActivity.this)) {
                    launchDFUUploadActivity();
                }
                break;

            case R.id.menu_action_logout:
                performLogout(false);
                break;

            case R.id.menu_action_about:
                intent = new Intent(SettingsActivity.this, AboutActivity.class);
                startActivity(intent);
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Does nothing until `initValues` has set `mLib`. The device address is passed only when a
     * connection exists, else an empty string is sent. The DFU-mode command is sent before
     * `DFUActivity` starts, and this screen then finishes without running the settings save.
     */
    private void launchDFUUploadActivity() {
        if (mLib != null) {
            Log.d("TAG", "btnDUFfListener");
            String address = "";
            if (mLib.isConnected()) {
                address = SharedPreferenceHelper.getDeviceAddress(this);
            }
            mLib.sendDFUMode();
            Intent intent1 = new Intent(SettingsActivity.this, DFUActivity.class);
            intent1.putExtra("bluetooth_address", address);
            startActivity(intent1);
            finish();
        }
    }

    @Override
    public void showGuestUserPopup() {
        DialogInterface.OnClickListener OkListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        DialogInterface.OnClickListener CancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                performLogout(false);
            }
        };
        CommonUtilities.showAlertDialog(this, this.getResources().getString(R.string.dialog_guest_user_message), android.R.drawable.ic_dialog_info, OkListener, CancelListener);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 8:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchDFUUploadActivity();
                }
                break;
        }
    }

    /**
     * Helper method to send broadcast after an instrument change
     */
    private void broadCastInstrumentChange() {

        // The intent carries no extras; the new value exists only in the shared preferences
        // written just before this call.
        Intent instrumentChanged = new Intent("instrument_type_change");
        LocalBroadcastManager.getInstance(this).sendBroadcast(instrumentChanged);
    }

    private void broadcastHandPreferenceChanged() {
        Intent handPreferenceChanged = new Intent("hand_preference_change");
        LocalBroadcastManager.getInstance(this).sendBroadcast(handPreferenceChanged);
    }

    private void broadcastLanguageChange() {
        Intent languageChange = new Intent("language_change");
        LocalBroadcastManager.getInstance(this).sendBroadcast(languageChange);
    }

    @Override
    public void onBackPressed() {

        ColorUtils.refreshNotes = true;
        if (CommonUtilities.isNetworkAvailable(this)) {
            saveUserSettings(1, capoSpinner.getSelectedItemPosition(),
                    handPrefSelectionSpinner.getSelectedItemPosition() == 1 ? "left" : "right", "standard");
        } else {
            Toast.makeText(SettingsActivity.this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
        }
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("chord_activity") != null && getIntent().getExtras().getString("chord_activity").equals("chord_activity")) {
                Intent intent = new Intent(SettingsActivity.this, ChordsActivityNew.class);
                intent.putExtra("from_settings_to_chord", "from_settings_to_chord");
                // After a real instrument change (`check > 1`), the chord screen gets fixed
                // defaults (root 3, type 0, voicing 0) instead of the chord it came from. Those
                // earlier values may not exist for the new instrument.
                intent.putExtra("root_name", check > 1 ? 3 : (int) getIntent().getExtras().get("root_name"));
                intent.putExtra("chord_type", check > 1 ? 0 : (int) getIntent().getExtras().get("chord_type"));
                intent.putExtra("Voicing", check > 1 ? 0 : (int) getIntent().getExtras().get("Voicing"));
                startActivity(intent);
                finish();
            } else if (getIntent().getExtras().getString("tunner_activity_to_settings") != null && getIntent().getExtras().getString("tunner_activity_to_settings").equals("tunner_activity_to_settings")) {
                startActivity(new Intent(SettingsActivity.this, TunerActivityNew.class));
                finish();

            } else if (getIntent().getExtras().getString("note_scale_activity") != null && getIntent().getExtras().getString("note_scale_activity").equals("note_scale_activity")) {
                startActivity(new Intent(SettingsActivity.this, NewNotesAndScalesActivity.class));
                finish();

            }
        } else {
            finish();
        }
        segmentAnalysis("Guitar", handPrefSelectionSpinner.getSelectedItemPosition() == 1 ? "left" : "right", String.valueOf(capoSpinner.getSelectedItemPosition()), SharedPreferenceHelper.getLanguage(this));
    }


    /**
     * Records an event only when the hand actually flips. For example, `wasLeftHanded` true with
     * new position 0 stores "right", while choosing the side already stored records nothing. The
     * user property is updated only on a flip.
     */
    private void registerHandPreferenceEvent(Boolean wasLeftHanded, int newHandPreference) {
        if (wasLeftHanded && newHandPreference == 0) {
            handPreferenceChangedBundle.putString("strumming_hand_preference_selected", "right");
            logHandPreferenceChanged = true;
            mFirebaseAnalytics.setUserProperty("Hand_preference", "Right");
        } else if (!wasLeftHanded && newHandPreference == 1) {
            handPreferenceChangedBundle.putString("strumming_hand_preference_selected", "left");
            logHandPreferenceChanged = true;
            mFirebaseAnalytics.setUserProperty("Hand_preference", "Left");
        }
    }

    /**
     * Compares the stored previous type with the new position. Going from bass to 0 records
     * guitar; going from non-bass to 1 records bass; position 2 is recorded only when the previous
     * type was neither bass nor guitar. The "Instrument" user property is first set to "Bass" and
     * then overwritten by whichever branch matches.
     */
    private void registerInstrumentChangedEvent(String previousInstrumentSelected, int position) {
        mFirebaseAnalytics.setUserProperty("Instrument", "Bass");
        if (previousInstrumentSelected.equalsIgnoreCase("bass") && (position == 0)) {
            instrumentChangedBundle.putString("new_instrument", "guitar");
            logInstrumentChanged = true;
            mFirebaseAnalytics.setUserProperty("Instrument", "Guitar");
        } else if (!previousInstrumentSelected.equalsIgnoreCase("bass") && (position == 1)) {
            instrumentChangedBundle.putString("new_instrument", "bass");
            logInstrumentChanged = true;
            mFirebaseAnalytics.setUserProperty("Instrument", "Bass");
        } else if (!previousInstrumentSelected.equalsIgnoreCase("bass") && !previousInstrumentSelected.equalsIgnoreCase("guitar") && (position == 2)) {
            instrumentChangedBundle.putString("new_instrument", "ukulele");
            mFirebaseAnalytics.setUserProperty("Instrument", "Ukulele");
            logInstrumentChanged = true;
        }
    }

    /**
     * Signed-in users trigger an async fetch whose response `mResponseCallback` applies through
     * `setSettings`. Guests skip the network and select hand and capo from local preferences.
     */
    private void getUserSettings() {
        if (!SharedPreferenceHelper.isGuestUser(this)) {
            showProgressDialog("Loading ...", true);
            ApiClient
                    .getApiInterface()
                    .getUserSetting(SharedPreferenceHelper.getAuthToken(SettingsActivity.this))
                    .enqueue(mResponseCallback);
        } else {
            if (SharedPreferenceHelper.isLeftHanded(this)) {
                handPrefSelectionSpinner.setSelection(1);
            } else {
                handPrefSelectionSpinner.setSelection(0);
            }
            capoSpinner.setSelection(SharedPreferenceHelper.getCapo(this));
        }
    }

    /**
     * For guest users this does nothing: no request is made, so the save callback never runs and
     * never finishes the activity. Tuning and instrument type come from preferences, not from the
     * parameters.
     */
    private void saveUserSettings(int unit, int capoPosition,
                                  String handPreference, String tuningType) {
        if (!SharedPreferenceHelper.isGuestUser(this)) {
            showProgressDialog("Saving...", true);
            ApiClient
                    .getApiInterface()
                    .saveUserSettings(SharedPreferenceHelper.getAuthToken(SettingsActivity.this),
                            unit, capoPosition, handPreference, tuningType, SharedPreferenceHelper.getTuning(SettingsActivity.this), SharedPreferenceHelper.isInstrumentTypeBass(this))
                    .enqueue(mResponseCallback);
        }
    }

    /**
     * Called only from the successful-save branch of `mResponseCallback`. Each event is sent at
     * most once per save, and only for bundles whose flag was set during this visit.
     */
    private void registerLogEvents() {
        if (logCapoChanged) {
            mFirebaseAnalytics.logEvent("capo_changed", capoChangedBundle);
        }
        if (logSpeedChanged) {
            mFirebaseAnalytics.logEvent("capo_changed", speedChangedBundle);
        }
        if (logHandPreferenceChanged) {
            mFirebaseAnalytics.logEvent("hand_preference_changed", handPreferenceChangedBundle);
        }
        if (logInstrumentChanged) {
            mFirebaseAnalytics.logEvent("instrument_changed", instrumentChangedBundle);
        }

        if (logLanguageChanged) {
            mFirebaseAnalytics.logEvent("language_changed", languageChangedBundle);
        }
    }

    /**
     * Rewrites hand and capo from the spinners' current positions after a successful save, so
     * local preferences match what the server accepted, even if a listener had not yet persisted a
     * change.
     */
    private void saveSharedPrefrences() {
        if (handPrefSelectionSpinner.getSelectedItemPosition() == 0) {
            SharedPreferenceHelper.setLeftHanded(false, SettingsActivity.this);
            SharedPreferenceHelper.setRightHanded(true, SettingsActivity.this);
        } else {
            SharedPreferenceHelper.setLeftHanded(true, SettingsActivity.this);
            SharedPreferenceHelper.setRightHanded(false, SettingsActivity.this);
        }
        SharedPreferenceHelper.setCapo(capoSpinner.getSelectedItemPosition(),
                SettingsActivity.this);
        ColorUtils.refreshNotes = true;
    }

    /**
     * The hand spinner is set only for non-guest users and only for "right" or "left" in any
     * letter case; any other value leaves it as it was. The capo value is used directly as a
     * spinner index, so it must lie within `R.array.capo_position`. The server's tuning replaces
     * the local one.
     */
    private void setSettings(UserSettings settings) {
        if (!SharedPreferenceHelper.isGuestUser(SettingsActivity.this)) {
            if (settings.data.handPreference != null) {
                if (settings.data.handPreference.equalsIgnoreCase("right")) {
                    handPrefSelectionSpinner.setSelection(0);
                } else if (settings.data.handPreference.equalsIgnoreCase("left")) {
                    handPrefSelectionSpinner.setSelection(1);
                }
            }
        }
        capoSpinner.setSelection(settings.data.capo);
        SharedPreferenceHelper.setCapo(settings.data.capo, SettingsActivity.this);

        SharedPreferenceHelper.setTuning(settings.data.tuning, SettingsActivity.this);
    }

    @OnClick
    public void onResetColorPref() {
        androidx.appcompat.app.AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new androidx.appcompat.app.AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        }
        builder.setMessage(R.string.reset_coloR_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    SharedPreferenceHelper.setNotesColor(this, ColorUtils.getDefaultNoteColor(ColorUtils.NOTES));
                    SharedPreferenceHelper.setOctaveColors(this, ColorUtils.getDefaultOctaveColors());
                    mFirebaseAnalytics.logEvent("colour_preferences_reset", new Bundle());
                    Analytics.with(SettingsActivity.this).track("settings_colour_preferences_reset", new Properties()
                            .putValue("date_time", currentDateAndTime));

                })
                .setTitle(getString(R.string.alert)).setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false).show();
    }

    /**
     * Labels are fixed English strings in the order guitar, bass, ukulele, which must match the
     * switch in the instrument listener. The stored index string is parsed directly, so it must be
     * a number.
     */
    public void setSpinner() {
        String index = SharedPreferenceHelper.getSpinnerIndex(SettingsActivity.this);
        List<String> categories = new ArrayList<String>();
        categories.add("Guitar (6-String)");
        categories.add("Bass (4-String)");
        categories.add("Ukulele (4-String)");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, categories) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, null, parent);
                view.setBackgroundColor(ContextCompat.getColor(SettingsActivity.this, R.color.splash_screen_bg));

                return view;
            }

        };
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        mInstrumentLabelSpinner.setAdapter(dataAdapter);

        mInstrumentLabelSpinner.setSelection(Integer.parseInt(index));

    }

    /**
     * Position 1 means left-handed and 0 right-handed, matching the hand listener and
     * `saveSharedPrefrences`. `R.array.hand_preferendce` must list right before left.
     */
    public void setUpHandPrefAdaper() {
        int handPreferenceSelectionPosition = SharedPreferenceHelper.isLeftHanded(this) ? 1 : 0;
        final String[] items = getResources().getStringArray(R.array.hand_preferendce);
        List<String> handPrefList = Arrays.asList(items);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, handPrefList) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, null, parent);
                view.setBackgroundColor(ContextCompat.getColor(SettingsActivity.this, R.color.splash_screen_bg));
                return view;
            }

        };
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        handPrefSelectionSpinner.setAdapter(dataAdapter);
        handPrefSelectionSpinner.setSelection(handPreferenceSelectionPosition);
    }

    /**
     * Chooses between the subscribe prompt and the current-plan card. The card is shown only when
     * the billing manager reports a subscription and the stored item's status is "active". A
     * manual subscription must be active, come from the "manual" platform, and have an error code
     * other than 409. Runs again on every subscription-update broadcast, re-finding the card views
     * and replacing the button listener.
     */
    void handleSubscriptionView() {
        boolean subscribed = IBillingManager.getInstance(this).isUserSubscribed();
        SubscriptionValidItem item = SharedPreferenceHelper.getValidSubscription(this);

        isManualSubscribed=(item != null && item.getErrorCode() != 409 && item.getStatus() != null && item.getStatus().equals("active") && item.getPlatform().equals("manual"));

        planName = subscribedItem.findViewById(R.id.txPlanName);
        renewDate = subscribedItem.findViewById(R.id.txRenewDate);
        dollar = subscribedItem.findViewById(R.id.txt_dollar);
        planRate = subscribedItem.findViewById(R.id.tvPlanRate);
        btnSubscribe = subscribedItem.findViewById(R.id.btnSubscribe);
        btnSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Button click: manual plans show an information popup; plans from another
                // platform show a toast naming web or iOS; Android plans, or no stored item, open
                // the subscription selection screen.
                if (isManualSubscribed) {
                    showManualSubscriptionPopup();
                } else if (item != null && !"Android".equalsIgnoreCase(item.getPlatform())) {
                    String platform = "web".equalsIgnoreCase(item.getPlatform()) ? "our web site" : "iOS";
                    String message = "You will be able to manage this subscription from " + platform;
                    Toast.makeText(SettingsActivity.this, message, Toast.LENGTH_SHORT).show();
                } else {
                    SubscriptionSelectionActivity.startActivity(SettingsActivity.this);
                }
            }
        });

        if (subscribed && (item != null && item.getStatus().equals("active"))) {//user is subscribed and subscription is valid
            subscriptionBtn.setVisibility(View.GONE);
            getAccess.setVisibility(View.GONE);
            subscribedItem.setVisibility(View.VISIBLE);
            List<Purchase> list = IBillingManager.getInstance(this).getPurchaseList();

            // Plan name is the interval followed by the localized "year" string. The rate is the
            // raw amount with no currency formatting.
            planName.setText(item.getInterval() + getString(R.string.year));
            planRate.setText("" + item.getAmount());
            // The first purchase's auto-renew flag decides the wording: auto-renewing shows a
            // renewal date, otherwise an expiry date or, for manual plans, the lifetime text.
            // Dates are parsed from ISO form ("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") and shown as
            // "MM/dd/yyyy" in UTC.
            if (list != null && !list.isEmpty() && list.get(0).isAutoRenewing()) {
                renewDate.setText(getString(R.string.subscription_date) + CommonUtilities.getformattedDateFromString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MM/dd/yyyy", item.getExpiryDate(), true, "utc"));
            } else {
                if (isManualSubscribed) {
                    renewDate.setText(R.string.lifetime_subscription);
                } else {
                    renewDate.setText(getString(R.string.expiry_date_message) + CommonUtilities.getformattedDateFromString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MM/dd/yyyy", item.getExpiryDate(), true, "utc"));
                }

            }
        } else {//not subscribed or subscription has expired
            subscriptionBtn.setVisibility(View.VISIBLE);
            getAccess.setVisibility(View.VISIBLE);
            subscribedItem.setVisibility(View.GONE);
        }
    }

    @OnClick(value = {R.id.tvSubscription, R.id.txt_tuning})
    void onClickHandler(View view) {
        switch (view.getId()) {
            case R.id.tvSubscription:

                if (!SharedPreferenceHelper.isGuestUser(SettingsActivity.this)) {
                    SubscriptionSelectionActivity.startActivity(SettingsActivity.this);
                } else {
                    showGuestUserPopup();
                }

                break;
            case R.id.txt_tuning:
                startActivity(new Intent(SettingsActivity.this, TunerActivityNew.class));
                break;

        }
    }

    private void showManualSubscriptionPopup(){
        String title = getString(R.string.active_manual_subscription_dialog_title);
        String message = getString(R.string.active_manual_subscription_dialog_message);
        CommonUtilities.showAlert(this,message,title,null,null);
    }

    /**
     * Registered with the local broadcast manager in `onCreate` and removed in `onDestroy`, so
     * updates are only received while this activity exists.
     */
    private void regiseterSubscriptionUpdateReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_subscription_update");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    private void unRegisterSubscriptonUdateReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    /**
     * Redraws the subscription card when another part of the app broadcasts
     * "action_subscription_update"; all other actions are ignored.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("action_subscription_update")) {
                    handleSubscriptionView();
                }
            }
        }
    };
    /**
     * Assigned in `handleSubscriptionView` from the card's own layout; null before its first call.
     */
    GothamTextViewMedium planName, dollar, planRate;
    GothamTextViewBook renewDate;

    @Override
    protected void onResume() {
        super.onResume();
        segmentAnalysis(mInstumentName, handPrefSelectionSpinner.getSelectedItemPosition() == 1 ? "left" : "right", String.valueOf(capoSpinner.getSelectedItemPosition()), SharedPreferenceHelper.getLanguage(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterSubscriptonUdateReceiver();
    }

    public void segmentAnalysis(String eventName, String handPreference, String capo, String language) {
    }
}
