/*
 * Forces the exam to be submitted when the dialog's confirm button is pressed, through the
 * activity's forceSubmit.
 */
package com.zy.medicalexaminationsystem;

import android.content.DialogInterface;

class SimulateExamConfirmListener implements DialogInterface.OnClickListener {
    final SimulateExamActivity activity;

    SimulateExamConfirmListener(SimulateExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.forceSubmit();
    }
}
