/*
 * Callback that receives a progress value as an int.
 */
package com.zy.common;

public interface ProgressListener {
	public void onProgress(int progress);
}
