/*
 * Dialog button that only closes the payment prompt, leaving the first page activity where it was.
 */
package com.zy.medicalexaminationsystem;

import android.content.DialogInterface;

class PayOnCancelListener implements DialogInterface.OnClickListener {
    final FirstPageActivity activity;

    PayOnCancelListener(FirstPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
