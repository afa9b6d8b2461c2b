/*
 * Confirm button of a first-page dialog: opens the login screen and dismisses the dialog. When the
 * shared static payState is "false", it tags the login as "paylogin".
 */
package com.zy.medicalexaminationsystem;

import android.content.DialogInterface;
import android.content.Intent;

class FirstPageLoginConfirmListener implements DialogInterface.OnClickListener {
    final FirstPageActivity activity;

    FirstPageLoginConfirmListener(FirstPageActivity firstPageActivity) {
        this.activity = firstPageActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.activity, LoginNewActivity.class);
        // "paylogin" is the value the login tasks compare against before opening PayPageActivity
        // once login succeeds.
        if (FirstPageActivity.payState.equals("false")) {
            intent.putExtra("method", "paylogin");
        }
        this.activity.startActivity(intent);
        dialog.dismiss();
    }
}
