/*
 * Keeps every link navigation inside the same WebView by loading the URL there and reporting the
 * request as handled.
 */
package com.raldelix.djanguipay.helper;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SameViewWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
