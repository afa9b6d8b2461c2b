/*
 * Base activity that turns horizontal swipes on a view it listens to into navigation. onTouch
 * feeds every event to a VelocityTracker and samples the absolute horizontal speed on each move.
 * On release it finishes the activity for a right swipe or starts nextIntent for a left swipe.
 */
package com.zy.common;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

/** 滑动切换 **/
public class GestureActivity extends Activity implements View.OnTouchListener {
    float downX = 0, upX = 0, downY = 0, upY = 0;
    /**
     * Target of a left swipe. This class never assigns it, so it must be set before such a swipe
     * happens.
     */
    Intent nextIntent;
    private VelocityTracker velocityTracker;
    int velocityX;

    private void recycleTracker() {
        velocityTracker.recycle();
        velocityTracker = null;
    }

    private void addMovement(MotionEvent motionEvent) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(motionEvent);
    }

    private int computeVelocity() {
        // Units of 1000 give pixels per second. abs drops the direction, which comes from downX
        // and upX instead.
        velocityTracker.computeCurrentVelocity(1000);
        return Math.abs((int) velocityTracker.getXVelocity());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                // Both thresholds must hold. Moving 200 px right at 300 px/s finishes the
                // activity; 200 px at 150 px/s does nothing.
                if (upX - downX > 150 && velocityX > 200) {
                    finish();
                } else if (downX - upX > 150 && velocityX > 200) {
                    startActivity(nextIntent);
                }
                // Releasing the tracker here makes addMovement obtain a fresh one for the next
                // gesture.
                recycleTracker();
                break;
            case MotionEvent.ACTION_MOVE:
                velocityX = computeVelocity();
                break;
        }
        // Always consuming keeps the rest of the gesture arriving here.
        return true;
    }
}
