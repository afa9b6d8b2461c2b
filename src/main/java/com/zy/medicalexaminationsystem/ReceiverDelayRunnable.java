/*
 * Runnable posted by SubjectExerciseReceiver to advance its exercise activity to the next question
 * after a delay.
 */
package com.zy.medicalexaminationsystem;

class ReceiverDelayRunnable implements Runnable{
	
	final SubjectExerciseReceiver receiver;

	ReceiverDelayRunnable(SubjectExerciseReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		receiver.subjectExerciseActivity.showNextQuestion();
	}

}
