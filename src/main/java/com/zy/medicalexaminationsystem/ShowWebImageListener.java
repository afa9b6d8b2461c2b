/*
 * Holds a reference to the image activity and implements Marker without adding any methods.
 */
package com.zy.medicalexaminationsystem;

class ShowWebImageListener implements Marker {
    final ShowWebImageActivity activity;

    ShowWebImageListener(ShowWebImageActivity activity) {
        this.activity = activity;
    }
}
