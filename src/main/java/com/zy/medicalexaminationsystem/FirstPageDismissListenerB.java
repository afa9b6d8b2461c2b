/*
 * Dialog button handler for the first page that only dismisses the dialog, without touching the
 * held activity.
 */
package com.zy.medicalexaminationsystem;

import android.content.DialogInterface;

class FirstPageDismissListenerB implements DialogInterface.OnClickListener {
    final FirstPageActivity activity;

    FirstPageDismissListenerB(FirstPageActivity firstPageActivity) {
        this.activity = firstPageActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
