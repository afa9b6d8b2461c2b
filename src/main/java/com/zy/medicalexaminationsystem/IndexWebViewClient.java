package com.zy.medicalexaminationsystem;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Post-processes the index page once loading ends: it removes the #savePage element and scrolls
 * the body back to the top. Load errors go only to the default handling.
 */
class IndexWebViewClient extends WebViewClient {
    final IndexActivity activity;

    IndexWebViewClient(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.loadUrl("javascript:$('#savePage').remove()");
        // The scroll goes through activity.webView, not the view argument, so it targets the
        // activity's own WebView.
        this.activity.webView.loadUrl("javascript:$('body').scrollTop(0)");
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
