/*
 * Runnable that passes a saved bitmap to a ZoomImageView's setImageBitmap; the view keeps one as
 * pending and runs it from onLayout once it has a size.
 */
package com.zy.medicalexaminationsystem;

import android.graphics.Bitmap;

class DeferredBitmapSetter implements Runnable{
	final ZoomImageView imageView;
	private final Bitmap bitmap;
	DeferredBitmapSetter(ZoomImageView imageView,Bitmap bitmap){
		this.imageView = imageView;
		this.bitmap = bitmap;
	}
	@Override
	public void run() {
		imageView.setImageBitmap(bitmap);
	}
}
