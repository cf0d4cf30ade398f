/*
 * Shows a page whose address and toolbar title come from intent extras, in a JavaScript-enabled
 * WebView with a back arrow that closes the screen. Disclaimer pages load directly, and any other
 * address is wrapped in Google Drive's embedded viewer so it is shown as a document. Pause and
 * resume are reported to MyApplication.
 */
package com.raldelix.djanguipay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.helper.SameViewWebViewClient;

import app.config.AppState;

public class WebViewActivity extends AppCompatActivity {

    private WebView webView;
    @BindView(R.id.my_disclaim_toolbar)
    Toolbar toolbar;
    private boolean isFromRegister = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url_adress");
        String tolbar_title = intent.getStringExtra("title");
        isFromRegister = intent.getBooleanExtra("is_from_register", false);
        boolean isDisclaim = intent.getBooleanExtra("is_disclaim", false);
        if (AppState.debugEnabled) {
            Log.e("Url_out: ", url.trim());
            Log.e("tolbar_title: ", tolbar_title.trim());
        }

        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        getSupportActionBar().setTitle(tolbar_title);

        webView = (WebView) WebViewActivity.this.findViewById(R.id.webView1);
        webView.getSettings().setJavaScriptEnabled(true);
        // A URL containing disclaim, or the is_disclaim extra, bypasses the viewer.
        if (url.contains("disclaim") || isDisclaim) {
            webView.loadUrl(url);
        } else {
            String pdf = url;
            webView.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + pdf);
        }
        // Installed after loadUrl, so links followed from the page go through
        // SameViewWebViewClient.
        webView.setWebViewClient(new SameViewWebViewClient());

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen.
            case android.R.id.home: {
                finish();
            }
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to MyApplication; onResume reports the matching resume.
        MyApplication.markPaused();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.markResumed();
    }
}
