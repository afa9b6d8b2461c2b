/*
 * Dismisses the logout confirmation dialog and changes nothing else.
 */
package com.zy.medicalexaminationsystem;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnClickListener {
    final SetUpClickListener parent;

    LogoutCancelListener(SetUpClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
