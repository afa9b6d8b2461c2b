/*
 * Dialog button handler on the first page that only dismisses its dialog and leaves the activity
 * untouched.
 */
package com.zy.medicalexaminationsystem;

import android.content.DialogInterface;

class FirstPageNoticeListener implements DialogInterface.OnClickListener {
    final FirstPageActivity activity;

    FirstPageNoticeListener(FirstPageActivity firstPageActivity) {
        this.activity = firstPageActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
