/*
 * Closes the pay screen when its back control is clicked, with no payment state saved or changed.
 */
package com.zy.medicalexaminationsystem;

import android.view.View;

class PayBackClickListener implements View.OnClickListener {
    final PayPageActivity activity;

    PayBackClickListener(PayPageActivity payPageActivity) {
        this.activity = payPageActivity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
