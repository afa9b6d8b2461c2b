/*
 * Logs the user out when the confirmation dialog is accepted. It wipes the "userInfo" and
 * "shareCount" preferences, sets the refresh flag, and switches the setup screen to its logged-out
 * view.
 */
package com.zy.medicalexaminationsystem;

import android.content.Context;
import android.content.DialogInterface;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final SetUpClickListener parent;

    LogoutConfirmListener(SetUpClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parent.activity.prefs = this.parent.activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Clearing the whole file removes "myuid" along with any other stored user data.
        this.parent.activity.prefs.edit().clear().commit();
        this.parent.activity.app.setNeedsRefresh(true);
        this.parent.activity.doNothing();
        this.parent.activity.getSharedPreferences("shareCount", Context.MODE_PRIVATE).edit().clear().commit();
        this.parent.activity.updateLoginView(false);
        dialog.dismiss();
    }
}
