package com.zy.common;

import android.os.AsyncTask;

class RefreshResetTask extends AsyncTask<Void, Integer, Void> {
	final RefreshableView view;

	RefreshResetTask(RefreshableView refreshableView) {
		super();
		this.view = refreshableView;
	}

	/**
	 * Moves the margin down 20 every 10 ms while it stays above 0. It then sets state 2 and
	 * publishes 0; the listener is notified on the UI thread once this is done.
	 */
	protected Void animateToTop(Void... params) {
		int topMargin = view.headerParams.topMargin;
		while (true) {
			topMargin -= 20;
			if (topMargin <= 0) {
				break;
			}
			publishProgress(topMargin);
			view.sleep(10);
		}
		view.state = RefreshableView.STATUS_REFRESHING;
		publishProgress(0);
		return null;
	}

	protected void applyMargin(Integer... topMargin) {
		// The header is refreshed before every margin change, including the final 0.
		view.updateHeaderView();
		view.headerParams.topMargin = topMargin[0];
		view.headerView.setLayoutParams(view.headerParams);
	}
	@Override
	protected Void doInBackground(Void... params) {
		return animateToTop(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		if (view.listener != null) {
			view.listener.onRefreshFinished();
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		applyMargin(values);
	}
}
