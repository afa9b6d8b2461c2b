package com.zy.common;

/**
 * RefreshResetTask calls this on the UI thread when the pulled header has moved into place.
 */
public interface RefreshFinishListener {
	public void onRefreshFinished();
}
