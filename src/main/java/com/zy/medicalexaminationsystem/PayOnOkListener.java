/*
 * Dialog confirm handler that launches PayPageActivity with a plain intent and then dismisses the
 * dialog. The first page activity is not finished, so it stays beneath.
 */
package com.zy.medicalexaminationsystem;

import android.content.DialogInterface;
import android.content.Intent;

class PayOnOkListener implements DialogInterface.OnClickListener {
    final FirstPageActivity activity;

    PayOnOkListener(FirstPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.activity, PayPageActivity.class);
        this.activity.startActivity(intent);
        dialog.dismiss();
    }
}
