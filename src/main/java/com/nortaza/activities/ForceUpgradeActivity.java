/*
 * Blocks the app behind one button that opens this app's store page; back closes every activity in
 * the task through finishAffinity.
 */
package com.nortaza.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortaza.R;
import com.nortaza.views.GothamTextViewBook;

/**
 * Shown when the server reports that this app version is no longer supported. The only way on is
 * the store page; back leaves the app.
 */
public class ForceUpgradeActivity extends BaseActivity {

    @BindView(R.id.upgrade_button)
    GothamTextViewBook upgradeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_upgrade);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.upgrade_button)
    void upgrade() {
        // The package name is read from the running app, so the link always points at the
        // installed package.
        final String appPackageName = getPackageName();
        try {
            // The market: link needs a store app to handle it; without one, startActivity throws
            // ActivityNotFoundException and the web page for the same package opens instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
