/*
 * Refresh-finished listener that reloads the activity's items and then stops the refresh view.
 */
package com.zy.medicalexaminationsystem;

import com.zy.common.RefreshFinishListener;

class ZhiNanCallback implements RefreshFinishListener{

	final ZhiNanActivity zhiNanActivity;
	
	ZhiNanCallback(ZhiNanActivity zhiNanActivity){
		this.zhiNanActivity = zhiNanActivity;
	}
	
	@Override
	public void onRefreshFinished() {
		// Load errors are printed and swallowed so finishRefresh still runs and the refresh
		// indicator stops.
		try {
            zhiNanActivity.loadItems();
        } catch (Exception e) {
            e.printStackTrace();
        }
        zhiNanActivity.refreshView.finishRefresh();
	}

	
}
