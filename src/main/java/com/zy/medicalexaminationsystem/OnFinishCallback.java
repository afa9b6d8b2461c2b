/*
 * Single-method callback fired with no arguments when some work completes.
 */
package com.zy.medicalexaminationsystem;

public interface OnFinishCallback {
	public void onFinish();
}
