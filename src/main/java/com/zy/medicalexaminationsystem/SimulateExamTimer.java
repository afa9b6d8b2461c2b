/*
 * Countdown for a simulated exam: each tick writes the time left into the activity's
 * countdownView, and the end forces submission.
 */
package com.zy.medicalexaminationsystem;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

class SimulateExamTimer extends CountDownTimer{

	final SimulateExamActivity simulateExamActivity;

	public SimulateExamTimer(SimulateExamActivity simulateExamActivity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.simulateExamActivity = simulateExamActivity;
	}

	@Override
	public void onFinish() {
		simulateExamActivity.forceSubmit();
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onTick(long millisUntilFinished) {
		// 剩余时间，格式为 分:秒
		final long minutes = millisUntilFinished / 1000 / 60;
		// Seconds are what remains after whole minutes: 125000 ms gives 2 minutes and (125000 -
		// 120000) / 1000 = 5, shown as 2:5 without zero padding.
		final long seconds = (millisUntilFinished - minutes * 60 * 1000) / 1000;
		simulateExamActivity.countdownView.setText(minutes + ":" + seconds);
	}

}
