/*
 * Loads one address into a WebView when created and hides the spinner once a page finishes. The
 * toolbar arrow closes the screen at once and skips the history that the system back key walks.
 */
package com.nortaza.bottomlayout;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.nortaza.R;
import com.nortaza.activities.BaseActivity;

/**
 * Shows the page whose address the caller passes in the "BrowseUrl" extra (the store pages of the
 * onboarding, chords, notes and light show screens). Links open in the same view, and back steps
 * through the page history before it closes the screen.
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);

        webView.getSettings().setJavaScriptEnabled(true);
        // Setting any WebViewClient keeps link clicks inside this view instead of handing them to
        // a browser; the only work added here is hiding the spinner after each page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        String url = getIntent().getStringExtra("BrowseUrl");
        // Without the extra nothing is loaded.
        if (url != null) {
            webView.loadUrl(url);
        }
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
