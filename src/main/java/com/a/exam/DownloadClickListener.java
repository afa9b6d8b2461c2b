/*
 * Click handler tied to one address: each tap builds a view intent from the stored URL and starts
 * it through the adapter's context.
 */
package com.a.exam;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens an app's download address in the browser.
 */
class DownloadClickListener implements View.OnClickListener {
	final AppListAdapter adapter;
	private final String url;

	DownloadClickListener(AppListAdapter adapter, String url) {
		this.adapter = adapter;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		adapter.context.startActivity(intent);
	}
}
