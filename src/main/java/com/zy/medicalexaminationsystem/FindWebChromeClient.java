package com.zy.medicalexaminationsystem;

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
            this.activity.progressBar.setVisibility(8);
        } else {
            if (this.activity.progressBar.getVisibility() == 8) {
                this.activity.progressBar.setVisibility(0);
            }

            this.activity.progressBar.setProgress(progress);
        }

        super.onProgressChanged(view, progress);
    }
}
