/*
 * Dialog button handler that moves the exercise activity to the question with the given one-based
 * number and shows it.
 */
package com.zy.medicalexaminationsystem;

import android.content.DialogInterface;

import java.util.List;

import com.zy.model.Record;

class QuestionJumpListener implements DialogInterface.OnClickListener {
	
	final SubjectExerciseActivity subjectExerciseActivity;
	private final String chapterIndex;
	
	QuestionJumpListener(SubjectExerciseActivity subjectExerciseActivity,String chapterIndex){
		this.subjectExerciseActivity = subjectExerciseActivity;
		this.chapterIndex = chapterIndex;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// chapterIndex is one-based text, so 3 selects index 2; text that is not a number throws
		// NumberFormatException.
		subjectExerciseActivity.currentIndex = Integer.parseInt(chapterIndex) - 1;
		Record record = (Record) subjectExerciseActivity.chapter.questions.get(subjectExerciseActivity.currentIndex);
		// chapterGroups must share the order of chapter.questions, since the same index reads
		// both.
		record.items = (List) subjectExerciseActivity.chapterGroups.get(subjectExerciseActivity.currentIndex);
		subjectExerciseActivity.showQuestion(record);
		dialog.dismiss();

	}
}
