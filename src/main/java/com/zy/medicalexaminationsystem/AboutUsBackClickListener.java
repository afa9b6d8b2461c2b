/*
 * Closes the About Us screen when its back control is clicked, returning to whatever screen lies
 * beneath it.
 */
package com.zy.medicalexaminationsystem;

import android.view.View;

class AboutUsBackClickListener implements View.OnClickListener {
    final AboutUSActivity activity;

    AboutUsBackClickListener(AboutUSActivity aboutUSActivity) {
        this.activity = aboutUSActivity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
