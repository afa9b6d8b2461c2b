/*
 * Feeds both detectors' callbacks into the view it holds, so one object serves as scale listener,
 * gesture listener and Runnable.
 */
package com.zy.medicalexaminationsystem;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Gestures of a ZoomImageView: a pinch zooms around its focus, a drag pans the image. When run, it
 * redraws the view (the view's invalidateRunnable).
 */
class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener
		implements ScaleGestureDetector.OnScaleGestureListener, Runnable {
	final ZoomImageView imageView;

	ZoomGestureListener(ZoomImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		// Scale factors compound: at scale 2, a factor of 1.1 asks for 2.2 around the pinch focus.
		imageView.scaleAt(imageView.getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// Returning true lets the detector go on to deliver onScale for this gesture.
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Scroll distances are old minus new position, so negating them moves the image with the
		// finger.
		imageView.translateBy(-distanceX, -distanceY);
		imageView.centerImage(true, true, false);
		return true;
	}

	@Override
	public void run() {
		imageView.invalidate();
	}
}
