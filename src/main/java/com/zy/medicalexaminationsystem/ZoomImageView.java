/*
 * Draws one bitmap through baseMatrix, which fits the bitmap inside the view without enlarging it
 * and centres it, followed by suppMatrix, which holds zoom and pan. Each change recomposes both
 * into displayMatrix and hands it to setImageMatrix, which copies it into imageMatrix and
 * invalidates only on a real change; onDraw draws with imageMatrix. A bitmap set before layout
 * waits in a DeferredBitmapSetter until onLayout, and touches go to scale and gesture detectors
 * that share one ZoomGestureListener.
 */
package com.zy.medicalexaminationsystem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.TranslateAnimation;

@SuppressLint("NewApi")
public class ZoomImageView extends View {
    private Bitmap bitmap;// 当前显示的bitmap对象
    private Matrix suppMatrix, baseMatrix, imageMatrix, displayMatrix;// suppMatrix存放对图像处理后的数据；baseMatrix存放图像还原处理初始数据,即变换时候的最小初始值；imageMatrix存放绘制时使用的数据
    private float maxScale;// 放大的最大值（为最小缩放比例的3倍）
    private ScaleGestureDetector scaleDetector;// 手势检测器，对图片进行缩放
    private GestureDetector gestureDetector;
    private Paint paint;
    private double lastDrawTime;
    private Marker touchListener;
    private Runnable invalidateRunnable;
    private float[] matrixValues;
    /**
     * Holds the last bitmap set before layout; onLayout runs it and clears it.
     */
    private Runnable pendingLayoutRunnable;
    private int viewWidth;
    private int viewHeight;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        suppMatrix = new Matrix();
        baseMatrix = new Matrix();
        imageMatrix = new Matrix();
        displayMatrix = new Matrix();
        matrixValues = new float[9];
        paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        ZoomGestureListener listener = new ZoomGestureListener(this);
        scaleDetector = new ScaleGestureDetector(context, listener);
        gestureDetector = new GestureDetector(context, listener);
        invalidateRunnable = listener;
    }

    private void fitBitmap(Bitmap bitmap, Matrix matrix) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        matrix.reset();

        // Each ratio is capped at 1, so the bitmap shrinks to fit but never grows: a 540x960
        // bitmap in a 1080x1920 view keeps scale 1 and is moved by (270, 480) to the centre.
        float widthScale = Math.min(viewWidth / (float) bitmap.getWidth(), 1.0f);
        float heightScale = Math.min(viewHeight / (float) bitmap.getHeight(), 1.0f);
        float scale = widthScale > heightScale ? heightScale : widthScale;

        matrix.setScale(scale, scale);

        matrix.postTranslate((viewWidth - (float) bitmap.getWidth() * scale) / 2.0f, (viewHeight - (float) bitmap.getHeight() * scale) / 2.0f);
    }

    private static void mapPoints(Matrix matrix, float[] points) {
        matrix.mapPoints(points);
    }


    protected float getMaxScale() {
        if (bitmap == null)
            return 1.0f;
        // With a minimum zoom of 2 the user can reach 6.
        return getMinScale() * 3;
    }

    protected float getMatrixScale(Matrix matrix) {
        if (bitmap != null)
            return getMatrixValue(matrix, Matrix.MSCALE_X);
        else
            return 1.0f;
    }

    protected float getMatrixValue(Matrix matrix, int valueIndex) {
        matrix.getValues(matrixValues);
        return matrixValues[valueIndex];
    }

    public void zoomTo(float scale) {
        float width = getWidth();
        float height = getHeight();
        scaleAt(scale, width / 2, height / 2);
    }

    protected void translateBy(float deltaX, float deltaY) {
        suppMatrix.postTranslate(deltaX, deltaY);
    }


    protected void scaleAt(float newScale, float cx, float cy) {
        float scaleNow = getScale();

        if (newScale > maxScale) {
            newScale = maxScale;
        }

        // newScale becomes a ratio to the current suppMatrix scale so postScale lands on the
        // requested absolute zoom: at scale 2, asking for 6 posts a factor of 3.
        newScale = newScale / scaleNow;
        suppMatrix.postScale(newScale, newScale, cx, cy);
        setImageMatrix(getImageViewMatrix());
        centerImage(true, true, false);
    }

    protected void centerImage(boolean vertical, boolean horizontal, boolean animate) {
        if (bitmap == null)
            return;

        Matrix matrix = getImageViewMatrix();

        float[] topLeft = new float[]{0.0f, 0.0f};
        float[] bottomRight = new float[]{bitmap.getWidth(), bitmap.getHeight()};

        mapPoints(matrix, topLeft);
        mapPoints(matrix, bottomRight);

        float deltaX = 0;
        float deltaY = 0;
        final float height = bottomRight[1] - topLeft[1];
        final float width = bottomRight[0] - topLeft[0];

        if (vertical) {
            int viewHeight = getHeight();
            if (height < viewHeight) {
                // A displayed height smaller than the view is centred: height 800 with its top at
                // 50 in a 1000-pixel view gives deltaY = (1000 - 800) / 2 - 50 = 50. A taller one
                // is only moved to close a gap at the top or bottom.
                deltaY = (viewHeight - height) / 2 - topLeft[1];
            } else if (topLeft[1] > 0) {
                deltaY = -topLeft[1];
            } else if (bottomRight[1] < viewHeight) {
                deltaY = getHeight() - bottomRight[1];
            }
        }
        if (horizontal) {
            int w = getWidth();
            if (width < w) {
                deltaX = (w - width) / 2 - topLeft[0];
            } else if (topLeft[0] > 0) {
                deltaX = -topLeft[0];
            } else if (bottomRight[0] < w) {
                deltaX = w - bottomRight[0];
            }
        }
        translateBy(deltaX, deltaY);
        if (animate) {
            // Starting at minus the shift and ending at 0 makes the picture slide from its old
            // spot to the new one.
            TranslateAnimation translateAnimation = new TranslateAnimation(-deltaX, 0, -deltaY, 0);
            translateAnimation.setStartTime(SystemClock.elapsedRealtime());
            translateAnimation.setDuration(250);
            this.setAnimation(translateAnimation);
        }
        setImageMatrix(getImageViewMatrix());
    }

    public float getMinScale() {
        if (bitmap != null) {
            // This is the zoom that fills the view along the tighter side, and it is never below
            // 1: a 540x960 bitmap in a 1080x1920 view gives min(2, 2) = 2. suppMatrix applies it
            // on top of the fitted base.
            float minScale = Math.min((float) viewWidth / bitmap.getWidth(), (float) viewHeight / bitmap.getHeight());
            return Math.max(minScale, 1.0f);
        }
        return 1.0f;
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    protected Matrix getImageViewMatrix() {
        // suppMatrix is post-concatenated, so zoom and pan act in view coordinates on the already
        // fitted bitmap.
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    public float getScale() {
        return getMatrixScale(suppMatrix);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            // With a hardware layer the bitmap is drawn with no paint, skipping the filter and the
            // throttling below.
            if (Build.VERSION.SDK_INT >= 11 && this.getLayerType() == 2){// LAYER_TYPE_HARDWARE:	2
                canvas.drawBitmap(bitmap, imageMatrix, null);
            } else {
                // Without a hardware layer, lastDrawTime limits filtered draws to one per 250 ms.
                // Quicker redraws draw unfiltered and reschedule invalidateRunnable 250 ms ahead,
                // dropping any earlier post.
                if (System.currentTimeMillis() - lastDrawTime > 250) {
                    canvas.drawBitmap(bitmap, imageMatrix, paint);
                    lastDrawTime = System.currentTimeMillis();
                } else {
                    canvas.drawBitmap(bitmap, imageMatrix, null);
                    removeCallbacks(invalidateRunnable);
                    postDelayed(invalidateRunnable, 250);
                }
            }
        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Saved for getMinScale, which reads these fields rather than getWidth and getHeight.
        viewWidth = right - left;
        viewHeight = bottom - top;
        Runnable r = pendingLayoutRunnable;
        if (r != null) {
            // The field is cleared before running, because the deferred setImageBitmap may park a
            // new setter in this same field.
            pendingLayoutRunnable = null;
            r.run();
        }
        if (bitmap != null) {
            // Refits to the new size on every layout while keeping the zoom and pan held in
            // suppMatrix.
            fitBitmap(bitmap, baseMatrix);
            setImageMatrix(getImageViewMatrix());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap != null) {
            scaleDetector.onTouchEvent(event);
            // The gesture detector sees events only while no pinch is in progress; returning true
            // claims the whole touch stream even without a bitmap.
            if (!scaleDetector.isInProgress())
                gestureDetector.onTouchEvent(event);
        }
        return true;
    }


    public void setImageBitmap(Bitmap newBitmap) {
        int width = getWidth();

        // Bitmaps taller than 1800 pixels switch the view to a software layer, which sends onDraw
        // down its throttled, filtered path.
        if (Build.VERSION.SDK_INT >= 11 && newBitmap != null && newBitmap.getHeight() > 1800){
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Only the most recent bitmap set before layout is kept, since each call replaces
        // pendingLayoutRunnable.
        if (width <= 0) {
            // 尚未完成布局，等布局后再设置
            pendingLayoutRunnable = new DeferredBitmapSetter(this,newBitmap);
        } else {
            if (newBitmap != null) {
                fitBitmap(newBitmap, baseMatrix);
                bitmap = newBitmap;
            } else {
                baseMatrix.reset();
                bitmap = newBitmap;
            }
            suppMatrix.reset();
            setImageMatrix(getImageViewMatrix());
            maxScale = getMaxScale();
            // maxScale must be computed before zoomTo, since scaleAt clamps against it; the view
            // then opens at the fill-the-view zoom. For a null bitmap both scales are 1 and
            // centerImage returns early.
            zoomTo(getMinScale());
        }
    }

    public void setImageMatrix(Matrix matrix) {
        // An identity matrix is stored as null, and imageMatrix.set(null) resets to identity, so
        // both forms compare alike and a redraw happens only on a real change.
        if (matrix != null && matrix.isIdentity()) {
            matrix = null;
        }
        if (matrix == null && !imageMatrix.isIdentity() ||
                matrix != null && !imageMatrix.equals(matrix)) {
            imageMatrix.set(matrix);
            invalidate();
        }
    }

    public void setOnImageTouchedListener(Marker listener) {
        touchListener = listener;
    }
}
