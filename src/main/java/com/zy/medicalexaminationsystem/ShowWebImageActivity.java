/*
 * Shows one image, whose URL arrives in the "image" extra, in a zoomable view: onCreate starts
 * DownloadImageTask, and showLoading and hideLoading manage a loading dialog that onDestroy
 * dismisses.
 */
package com.zy.medicalexaminationsystem;

import android.content.Intent;
import android.os.Bundle;

import com.bitmap.loader.ImageLoader;
import com.zy.common.LoadingDialog2;
import com.zy.common.MyActivity;

public class ShowWebImageActivity extends MyActivity {

	private String imageUrl = null;
	ZoomImageView imageView = null;
	private ImageLoader imageLoader;
	LoadingDialog2 loadingDialog = null;

	private void loadWebImage() {
		new DownloadImageTask(this).execute(new String[]{imageUrl});
	}

	/**
	 * Creates the dialog lazily and reuses it until hideLoading drops it.
	 */
	final void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog2.create(this);
		}
		loadingDialog.show();
	}

	final void hideLoading() {
		if (loadingDialog != null) {
			// Clearing the field makes a second call do nothing and lets the next showLoading
			// build a new dialog.
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showwebimage);
		Intent intent = getIntent();
		imageUrl = intent.getStringExtra("image");
		imageLoader = new ImageLoader(this);
		imageView = (ZoomImageView) findViewById(R.id.show_webimage_imageview);
		imageView.setOnImageTouchedListener(new ShowWebImageListener(this));
		loadWebImage();
	}

	@Override
	protected void onDestroy() {
		hideLoading();
		super.onDestroy();
	}
}
