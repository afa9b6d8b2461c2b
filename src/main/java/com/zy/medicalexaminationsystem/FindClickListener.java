/*
 * Click listener bound to the find activity. Its onClick body is empty, so clicks change nothing.
 */
package com.zy.medicalexaminationsystem;

import android.view.View;

class FindClickListener implements View.OnClickListener {
    final FindActivity activity;

    FindClickListener(FindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
