/*
 * A horizontal pager. Children are laid side by side one width apart, finger moves scroll the
 * group directly, and on release snapToPage starts a Scroller animation that computeScroll steps
 * frame by frame. currentPage changes when the snap starts, and the listener hears only real
 * changes.
 */
package com.zy.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 左右滑动翻页的布局：每个子 View 占一整页，松手后停在最近的一页（快速滑动则翻到相邻页），
 * 当前页改变时通过 ProgressListener 报告新的页号（从 0 开始）
 */
public class ScrollLayout extends ViewGroup {
    private static final int SNAP_VELOCITY = 600;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private ProgressListener progressListener;
    /**
     * Index of the page the layout rests on or is animating to; onLayout scrolls back to it.
     */
    private int currentPage = 0;
    /**
     * X of the previous touch event, used to turn each move into a scroll delta.
     */
    private float lastX;

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each child gets the parent's own measure specs, so every page is measured at the full
        // size of the layout.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i spans i*width to (i+1)*width; with width 480 the third child sits at
            // 960–1440.
            getChildAt(i).layout(i * width, 0, (i + 1) * width, bottom - top);
        }
        // Restores the scroll offset after a relayout, such as a size change, so the same page
        // stays shown.
        scrollTo(currentPage * width, 0);
    }

    private void snapToPage(int page) {
        // Clamps to the valid pages; with no children the result is 0.
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        int delta = page * getWidth() - getScrollX();
        // The duration equals the distance in milliseconds. From scrollX 700 to page 1 at width
        // 480 the delta is -220, which takes 220 ms.
        scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
        // invalidate leads to computeScroll, which keeps posting redraws until the Scroller
        // finishes.
        invalidate();
        if (page != currentPage) {
            currentPage = page;
            if (progressListener != null) {
                progressListener.onProgress(page);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tracker is obtained lazily for each gesture and recycled on up or cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    // A touch during a snap stops the animation so the finger takes over.
                    scroller.abortAnimation();
                }
                lastX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left lowers x and scrolls the content right, toward later
                // pages.
                scrollBy((int) (lastX - x), 0);
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Units of 1000 give pixels per second; a positive value means the finger moved
                // right.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                if (velocityX > SNAP_VELOCITY) {
                    snapToPage(currentPage - 1);
                } else if (velocityX < -SNAP_VELOCITY) {
                    snapToPage(currentPage + 1);
                } else {
                    // Rounds to the nearest page: width 480 and scrollX 700 give (700+240)/480 =
                    // 1.
                    snapToPage((getScrollX() + getWidth() / 2) / getWidth());
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        // Returning true claims the whole gesture, so move and up events keep arriving.
        return true;
    }
}
