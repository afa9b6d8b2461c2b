/*
 * Web client that turns on JavaScript each time a page finishes loading, then asks the activity to
 * inject its image-click script into that page.
 */
package com.zy.medicalexaminationsystem;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class FindWebViewClient extends WebViewClient {
    final FindIntroduceActivity activity;

    FindWebViewClient(FindIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // JavaScript is enabled before injectImageClickScript runs, since the injected script
        // cannot execute without it.
        view.getSettings().setJavaScriptEnabled(true);
        super.onPageFinished(view, url);
        this.activity.injectImageClickScript(view);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    /**
     * Load errors are taken here with no change to the page or the progress bar.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
