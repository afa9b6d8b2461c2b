/*
 * Dialog button handler whose click only dismisses the dialog it belongs to, leaving the first
 * page activity's state unchanged.
 */
package com.zy.medicalexaminationsystem;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnClickListener {
    final FirstPageActivity activity;

    CancelDismissListener(FirstPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
