/*
 * Dialog button handler for the simulated exam screen that only dismisses the clicked dialog and
 * changes no exam state.
 */
package com.zy.medicalexaminationsystem;

import android.content.DialogInterface;

class SimulateExamDismissListener implements DialogInterface.OnClickListener{

	final SimulateExamActivity simulateExamActivity;
	
	SimulateExamDismissListener(SimulateExamActivity simulateExamActivity){
		this.simulateExamActivity = simulateExamActivity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
