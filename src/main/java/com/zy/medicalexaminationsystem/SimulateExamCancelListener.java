/*
 * Closes the dialog when its negative button is pressed, leaving the exam running.
 */
package com.zy.medicalexaminationsystem;

import android.content.DialogInterface;

class SimulateExamCancelListener implements DialogInterface.OnClickListener {
    final SimulateExamActivity activity;

    SimulateExamCancelListener(SimulateExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
