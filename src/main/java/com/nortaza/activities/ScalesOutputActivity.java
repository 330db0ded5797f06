/*
 * Displays a scale result passed in by the launching intent as plain text, and records this screen
 * as the one settings was last reached from.
 */
package com.nortaza.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaza.R;
import com.nortaza.utils.SharedPreferenceHelper;

public class ScalesOutputActivity extends BaseActivity {
    @BindView(R.id.scale_output)
    TextView scaleOutput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scales_output);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // If the caller omitted the "scale_output" extra, getStringExtra returns null and the text
        // view shows nothing.
        scaleOutput.setText(intent.getStringExtra("scale_output"));

        //Setting previous screen of settings page.
        SharedPreferenceHelper.setSettingPreviousScreen("Scales Output", this);
    }
}
