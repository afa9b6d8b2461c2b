/*
 * Opens the login screen from a first-page dialog and then closes the dialog.
 */
package com.zy.medicalexaminationsystem;

import android.content.DialogInterface;
import android.content.Intent;

class LoginOnConfirmListener implements DialogInterface.OnClickListener {
    final FirstPageActivity activity;

    LoginOnConfirmListener(FirstPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.activity, LoginNewActivity.class);
        // When the shared static payState equals the string "false", the login screen receives
        // method=paylogin. Any other value opens it without that extra.
        if (FirstPageActivity.payState.equals("false")) {
            intent.putExtra("method", "paylogin");
        }

        this.activity.startActivity(intent);
        dialog.dismiss();
    }
}
