/*
 * Slides a refreshable view's header back up to its padding-top margin in steps of 20 every 10 ms.
 * Each step is published to the UI thread; at the end the final margin is fixed and the view's
 * state is set to 3.
 */
package com.zy.common;

import android.os.AsyncTask;

class RefreshCollapseTask extends AsyncTask<Void, Integer, Integer> {
	final RefreshableView view;

	RefreshCollapseTask(RefreshableView refreshableView) {
		super();
		this.view = refreshableView;
	}

	protected Integer animateBack(Void... params) {
		int topMargin = view.headerParams.topMargin;
		while (true) {
			topMargin -= 20;
			// The last step is clamped. Starting from 50 with a limit of -60, it publishes 30, 10,
			// -10, -30 and -50, then ends on -60 rather than -70.
			if (topMargin <= view.headerPaddingTop) {
				topMargin = view.headerPaddingTop;
				break;
			}
			publishProgress(topMargin);
			view.sleep(10);
		}
		return topMargin;
	}

	protected void finishCollapse(Integer result) {
		view.headerParams.topMargin = result;
		view.headerView.setLayoutParams(view.headerParams);
		view.state = 3;
	}

	protected void applyMargin(Integer... topMargin) {
		view.headerParams.topMargin = topMargin[0];
		view.headerView.setLayoutParams(view.headerParams);
	}
	@Override
	protected Integer doInBackground(Void... params) {
		return animateBack(params);
	}
	@Override
	protected void onPostExecute(Integer result) {
		finishCollapse(result);
	}
	@Override
	protected void onProgressUpdate(Integer... values) {
		applyMargin(values);
	}
}
