/*
 * Mirrors WebView loading progress in the introduce activity's progress bar. The bar is shown and
 * updated while progress is below 100 and hidden at 100.
 */
package com.zy.medicalexaminationsystem;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class FindWebChromeClient extends WebChromeClient {
    final FindIntroduceActivity activity;

    FindWebChromeClient(FindIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (progress == 100) {
            this.activity.progressBar.setVisibility(View.GONE);
        } else {
            // This visibility check shows the bar again when a new load starts after an earlier
            // one reached 100 and hid it.
            if (this.activity.progressBar.getVisibility() == View.GONE) {
                this.activity.progressBar.setVisibility(View.VISIBLE);
            }

            this.activity.progressBar.setProgress(progress);
        }

        super.onProgressChanged(view, progress);
    }
}
