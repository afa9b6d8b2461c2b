/*
 * Downloads one bitmap through BitmapLoader on a background thread. Back on the UI thread, it sets
 * the bitmap as the background of the TextView given at construction.
 */
package com.a.exam;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.TextView;

import com.zy.common.BitmapLoader;

class ImageLoadTask extends AsyncTask<String, Integer, Bitmap>
{
	private final TextView imageView;
	final AppListAdapter adapter;

	ImageLoadTask(AppListAdapter adapter, TextView imageView)
	{
		this.adapter = adapter;
		this.imageView = imageView;
	}

	protected Bitmap loadBitmap(String... key)
	{
		// Only the first argument is used, as the url.
		String url = key[0];
		Bitmap bitmap = BitmapLoader.downloadBitmap(url);

		return bitmap;
	}

	protected void showBitmap(Bitmap bitmap)
	{
		super.onPostExecute(bitmap);
		// A null result leaves the view's background unchanged.
		if (bitmap != null)
		{
			if (bitmap != null)
			{
				BitmapDrawable draw = new BitmapDrawable(null, bitmap);

				imageView.setBackgroundDrawable(draw);
			}
		}
	}

	/**
	 * Runs off the UI thread.
	 */
	@Override
	protected Bitmap doInBackground(String... key)
	{
		return this.loadBitmap(key);
	}

	@Override
	protected void onPostExecute(Bitmap result)
	{
		this.showBitmap(result);
	}
}
