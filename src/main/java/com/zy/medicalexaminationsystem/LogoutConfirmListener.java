package com.zy.medicalexaminationsystem;

import android.content.DialogInterface;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final SetUpClickListener parent;

    LogoutConfirmListener(SetUpClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.parent.activity.prefs = this.parent.activity.getSharedPreferences("userInfo", 0);
        this.parent.activity.prefs.edit().clear().commit();
        this.parent.activity.app.setNeedsRefresh(true);
        this.parent.activity.doNothing();
        this.parent.activity.getSharedPreferences("shareCount", 0).edit().clear().commit();
        this.parent.activity.updateLoginView(false);
        paramDialogInterface.dismiss();
    }
}
