package com.nortaza.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortaza.R;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.views.GothamTextViewLight;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Relies on BaseActivity for setHeader and performLogout, which are called on this activity below.
 */
public class AboutActivity extends BaseActivity {

    /**
     * Fields tagged BindView stay null until ButterKnife.bind runs in onCreate, and each id must
     * exist in activity_about or binding throws.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.versionNumber)
    GothamTextViewLight mVersionNumber;
    @BindView(R.id.buildDate)
    GothamTextViewLight mBuildDate;
    @BindView(R.id.modelNumber)
    GothamTextViewLight mModelNumber;
    @BindView(R.id.serialNumber)
    GothamTextViewLight mSerialNumber;
    @BindView(R.id.hardwareVersion)
    GothamTextViewLight mHardwareVersion;
    /**
     * The three title labels are hidden together with their values whenever the matching stored
     * device value is empty.
     */
    @BindView(R.id.modelNumber_title)
    GothamTextViewLight mModelNumberTitle;
    @BindView(R.id.serialNumber_title)
    GothamTextViewLight mSerialNumberTitle;
    @BindView(R.id.hardwareVersion_title)
    GothamTextViewLight mHardwareVersionTitle;
    @BindView(R.id.tv_copyright_text)
    TextView tvCopyrightText;

    @BindView(R.id.tAndCText)
    GothamTextViewLight tAndCText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks each id up in the
        // content view.
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        // Runs after binding because it writes into the bound views.
        initialiseVariables();
        setTermsAndConditionView(tAndCText);

        SharedPreferenceHelper.setSettingPreviousScreen("About Activity", this);
    }

    private void initialiseVariables() {
        // Stays empty if the package lookup fails, so the version view then shows nothing.
        String currentVersion = "";
        try {
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Stays 0 if the lookup fails, and the formatter below then renders the start of the epoch
        // in the device time zone.
        long installingTime = 0;
        try {
            installingTime = getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Formats the millisecond install time as abbreviated month, two-digit day and four-digit
        // year, using the default locale and time zone.
        String appInstallingTime = new SimpleDateFormat("MMM dd, yyyy").format(installingTime);
        mBuildDate.setText(appInstallingTime);
        mVersionNumber.setText(String.valueOf(currentVersion));
        // A value is shown only when the helper does not return an empty string; a null value
        // passes this test and goes to setText. Otherwise both value and title become INVISIBLE,
        // which keeps their space in the layout, unlike GONE.
        if (!"".equals(SharedPreferenceHelper.getDeviceModelNumber(this))) {
            mModelNumber.setText(SharedPreferenceHelper.getDeviceModelNumber(this));
        } else {
            mModelNumber.setVisibility(View.INVISIBLE);
            mModelNumberTitle.setVisibility(View.INVISIBLE);
        }
        if (!"".equals(SharedPreferenceHelper.getDeviceSerialNumber(this))) {
            mSerialNumber.setText(SharedPreferenceHelper.getDeviceSerialNumber(this));
        } else {
            mSerialNumber.setVisibility(View.INVISIBLE);
            mSerialNumberTitle.setVisibility(View.INVISIBLE);
        }
        if (!"".equals(SharedPreferenceHelper.getDeviceHardwareVersion(this))) {
            mHardwareVersion.setText(SharedPreferenceHelper.getDeviceHardwareVersion(this));
        } else {
            mHardwareVersion.setVisibility(View.INVISIBLE);
            mHardwareVersionTitle.setVisibility(View.INVISIBLE);
        }

        // The toolbar must become the support action bar before getSupportActionBar is used;
        // enabling the up arrow makes it deliver android.R.id.home to onOptionsItemSelected.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setHeader(getResources().getString(R.string.about), mToolbar);

        int year = Calendar.getInstance().get(Calendar.YEAR);
        tvCopyrightText.setText(getString(R.string.copyright_text, year));
    }

    /**
     * AboutActivity_ViewBinding attaches this to the toolbar_back view through a debounced click
     * listener.
     */
    @OnClick(R.id.toolbar_back)
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }

    /**
     * Each branch that opens another screen also finishes this one so it leaves the back stack,
     * and the About item starts a new instance of this activity. Every item, handled or not, still
     * goes on to the superclass, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_about:
                startActivity(new Intent(AboutActivity.this, AboutActivity.class));
                finish();
                break;
            case R.id.action_logout:
                // The meaning of the false argument is defined by the inherited performLogout.
                performLogout(false);
                break;
            case R.id.action_help:
                startActivity(new Intent(AboutActivity.this, HelpActivity.class));
                finish();
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * terms_conditions is the full sentence and terms_condition the substring that becomes the
     * link; the substring must occur in the sentence, otherwise indexOf returns -1 and setSpan
     * throws.
     */
    private void setTermsAndConditionView(TextView termsText) {
        String privacyPolicy = getResources().getString(R.string.terms_conditions);
        String termsConditions = getResources().getString(R.string.terms_condition);
        SpannableString ss = new SpannableString(privacyPolicy);
        ClickableSpan privacyPolicyClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens privacy_policy_link in whatever app handles ACTION_VIEW for that URI, then
                // logs a web_resource_viewed event through Segment.
                Intent privacyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.privacy_policy_link)));
                startActivity(privacyIntent);
                Analytics.with(AboutActivity.this).track("web_resource_viewed", new Properties()
                        .putValue("web_resource_name", "Sign Up"));
            }
        };
        // Both spans cover the same range, from the first occurrence of the substring to its end.
        // EXCLUSIVE_EXCLUSIVE keeps the spans from growing when text is inserted at either edge.
        ss.setSpan(privacyPolicyClick, privacyPolicy.indexOf(termsConditions), privacyPolicy.indexOf(termsConditions) + termsConditions.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0183E7")), privacyPolicy.indexOf(termsConditions), privacyPolicy.indexOf(termsConditions) + termsConditions.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsText.setText(ss);
        // Without LinkMovementMethod the ClickableSpan never receives taps, and the transparent
        // highlight hides the tint drawn while the link is pressed.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        termsText.setHighlightColor(Color.TRANSPARENT);
        // The font is loaded from assets again on each call to this method.
        termsText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + "Gotham-Light.ttf"));
    }
}
