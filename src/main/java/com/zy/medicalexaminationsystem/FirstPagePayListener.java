/*
 * First-page dialog button that starts PayPageActivity with no extras and then dismisses the
 * dialog it belongs to.
 */
package com.zy.medicalexaminationsystem;

import android.content.DialogInterface;
import android.content.Intent;

class FirstPagePayListener implements DialogInterface.OnClickListener {
    final FirstPageActivity activity;

    FirstPagePayListener(FirstPageActivity firstPageActivity) {
        this.activity = firstPageActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.activity, PayPageActivity.class);
        this.activity.startActivity(intent);
        dialog.dismiss();
    }
}
