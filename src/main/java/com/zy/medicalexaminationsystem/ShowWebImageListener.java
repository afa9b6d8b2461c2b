package com.zy.medicalexaminationsystem;

class ShowWebImageListener implements WebImageListener {
    final ShowWebImageActivity activity;

    ShowWebImageListener(ShowWebImageActivity activity) {
        this.activity = activity;
    }
}
