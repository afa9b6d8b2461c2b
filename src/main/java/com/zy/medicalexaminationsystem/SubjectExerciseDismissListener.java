/*
 * Dialog button handler for the subject exercise screen that only dismisses the clicked dialog and
 * changes no exercise state.
 */
package com.zy.medicalexaminationsystem;

import android.content.DialogInterface;

class SubjectExerciseDismissListener implements DialogInterface.OnClickListener{

	final SubjectExerciseActivity subjectExerciseActivity;
	SubjectExerciseDismissListener(SubjectExerciseActivity subjectExerciseActivity){
		this.subjectExerciseActivity = subjectExerciseActivity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
