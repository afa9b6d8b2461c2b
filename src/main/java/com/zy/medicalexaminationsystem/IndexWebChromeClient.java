/*
 * Drives the index page's loading dialog from WebView progress callbacks and strips the page's
 * save button while the page is still loading.
 */
package com.zy.medicalexaminationsystem;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zy.common.DialogHelper;

class IndexWebChromeClient extends WebChromeClient {
    final IndexActivity activity;

    IndexWebChromeClient(IndexActivity indexActivity) {
        super();
        this.activity = indexActivity;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        // Each step fires only when the reported progress equals that exact value. The dialog made
        // at 10 is stored on the activity, where step 100 dismisses it.
        if (newProgress == 10) {
            this.activity.dialog = DialogHelper.createMessageDialog(this.activity, "加载中...");
            this.activity.dialog.show();
        }
        if (newProgress == 30) {
            // Relies on the page providing jQuery as $; the removal is repeated in
            // IndexWebViewClient.onPageFinished in case the element appears later.
            view.loadUrl("javascript:$('#savePage').remove()");
        }
        if (newProgress == 100) {
            this.activity.dialog.dismiss();
        }
    }
}
