package com.zy.medicalexaminationsystem;

import android.content.DialogInterface;

class SimulateExamConfirmListener implements DialogInterface.OnClickListener {
    final SimulateExamActivity activity;

    SimulateExamConfirmListener(SimulateExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.activity.forceSubmit();
    }
}
