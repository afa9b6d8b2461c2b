package com.zy.common;

/**
 * RefreshResetTask calls this from its worker thread, not the UI thread.
 */
public interface RefreshFinishListener {
	public void onRefreshFinished();
}
