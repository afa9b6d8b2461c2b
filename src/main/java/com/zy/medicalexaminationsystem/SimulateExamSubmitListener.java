/*
 * Dialog button handler that submits the simulated exam at once via forceSubmit, the call
 * SimulateExamTimer also makes when time runs out.
 */
package com.zy.medicalexaminationsystem;

import android.content.DialogInterface;

class  SimulateExamSubmitListener implements DialogInterface.OnClickListener{
	
	final SimulateExamActivity simulateExamActivity;
	
	SimulateExamSubmitListener(SimulateExamActivity simulateExamActivity){
		this.simulateExamActivity = simulateExamActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		simulateExamActivity.forceSubmit();	
	}

}
