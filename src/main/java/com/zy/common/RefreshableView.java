/*
 * Pull-to-refresh container. It places an inflated header above a ListView that must be its second
 * child, hides the header with a negative top margin, and listens to the list's touches. Dragging
 * down while the list is at its top moves the header and switches between pull and release states,
 * updating the text, arrow and last-update time. Lifting the finger starts RefreshResetTask or
 * RefreshCollapseTask. finishRefresh stores the refresh time under a per-screen key and collapses
 * the header. Several fields are package-private and shared with other classes in the package.
 */
package com.zy.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zy.medicalexaminationsystem.R;

/**
 * 下拉刷新组件
 **/
public class RefreshableView extends LinearLayout implements View.OnTouchListener {
    /**
     * Values 0 to 2 are named. State 3, set at start and by finishRefresh, is the initial state
     * and lies outside all three.
     */
    private static final int STATUS_PULL_TO_REFRESH = 0;
    private static final int STATUS_RELEASE_TO_REFRESH = 1;
    static final int STATUS_REFRESHING = 2;
    RefreshFinishListener listener;
    private boolean ableToPull; // 是否可以下拉
    private long updatedAt; // 上次更新时间
    private float downY; // 按下时手指的Y坐标
    private ImageView arrowView; // 下拉状态字样的箭头
    private TextView descriptionView; // 下拉状态字样
    private boolean layoutDone;
    ViewGroup.MarginLayoutParams headerParams;
    private ListView listView; // 需要刷新的数据列表。
    private ProgressBar progressBar;
    /**
     * The stored time key is "updated_at" plus this value, for example "updated_at2" for key 2. It
     * stays -1 until setOnRefreshListener runs.
     */
    private int refreshKey = -1; // 刷新键值。主要是区分刷新界面
    private SharedPreferences prefs;
    int state = 3; // 刷新状态
    /**
     * Starts equal to state, so updateHeaderView does nothing until a drag changes state. onTouch
     * copies state into it after each update.
     */
    private int lastState = state; // 上次刷新状态
    View headerView;
    /**
     * The negative header height, set in onLayout. A topMargin equal to it hides the header
     * exactly.
     */
    int headerPaddingTop;
    /**
     * Minimum drag in pixels before a move counts, taken from the system view configuration.
     */
    private int touchSlop;
    private TextView updatedView;

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // 加载刷新视图
        headerView = LayoutInflater.from(context).inflate(R.layout.pulldown_to_refresh, null, true);

        progressBar = (ProgressBar) headerView.findViewById(R.id.progress_bar);
        arrowView = (ImageView) headerView.findViewById(R.id.arrow);
        descriptionView = (TextView) headerView.findViewById(R.id.description);
        updatedView = (TextView) headerView.findViewById(R.id.updated_at);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Runs before setOnRefreshListener, so it reads the key for refreshKey -1.
        updateLastUpdatedText(); // 刷新时间文本刷新
        setOrientation(VERTICAL); // 以垂直方向添加布局
        // Index 0 puts the header first, which is why onLayout takes the list from index 1.
        addView(headerView, 0);
    }

    /**
     * Blocks the calling thread. An interrupt is printed and ends the wait early.
     */
    final void sleep(int millis) {
        try {
            Thread.sleep(millis);
            return;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    final void updateHeaderView() {
        // Acts only on a state change, so repeated moves within one state do not restart the arrow
        // animation.
        if (lastState != state) {
            if (state == STATUS_PULL_TO_REFRESH) {
                descriptionView.setText(getResources().getString(R.string.pull_to_refresh));
                arrowView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                rotateArrow();
            } else if (state == STATUS_RELEASE_TO_REFRESH) {
                descriptionView.setText(getResources().getString(R.string.release_to_refresh));
                arrowView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                rotateArrow();
            } else if (state == STATUS_REFRESHING) {
                descriptionView.setText(getResources().getString(R.string.refreshing));
                progressBar.setVisibility(View.VISIBLE);
                arrowView.clearAnimation();
                arrowView.setVisibility(View.GONE);
            }
            updateLastUpdatedText();
        }
    }

    /**
     * Pivots at the arrow's centre. Pull turns it 180→360 and release turns it 0→180, so each
     * switch flips the arrow, and fillAfter keeps the final angle.
     */
    private void rotateArrow() {
        float toDegrees = 0.0F;
        float fromDegrees = 180.0F;
        float pivotX = this.arrowView.getWidth() / 2.0F;
        float pivotY = this.arrowView.getHeight() / 2.0F;
        if (this.state == STATUS_PULL_TO_REFRESH) {
            toDegrees = 360.0F;
        } else if (this.state == STATUS_RELEASE_TO_REFRESH) {
            fromDegrees = 0.0F;
            toDegrees = 180.0F;
        } else {
            fromDegrees = 0.0F;
        }
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
        animation.setDuration(100L);
        animation.setFillAfter(true);
        this.arrowView.startAnimation(animation);
    }

    private void updateLastUpdatedText() {
        // A stored value of -1 marks a screen that was never refreshed.
        updatedAt = prefs.getLong("updated_at" + refreshKey, -1L);
        long timePassed = System.currentTimeMillis() - updatedAt;
        String updated = null;
        if (updatedAt == -1L) {
            updated = getResources().getString(R.string.not_updated_yet);
        } else if (timePassed < 0L) {
            updated = getResources().getString(R.string.time_error);
        } else if (timePassed < 60000L) {
            updated = getResources().getString(R.string.updated_just_now);
        } else if (timePassed < 3600000L) {
            long minutes = timePassed / 60000L;
            String time = String.valueOf(minutes) + "分钟";
            updated = String.format(getResources().getString(R.string.updated_at), time);
        } else if (timePassed < 86400000L) {
            long hours = timePassed / 3600000L;
            String time = String.valueOf(hours) + "小时";
            updated = String.format(getResources().getString(R.string.updated_at), time);
        } else if (timePassed < 2592000000L) {
            long days = timePassed / 86400000L;
            String time = String.valueOf(days) + "天";
            updated = String.format(getResources().getString(R.string.updated_at), time);
        } else if (timePassed < 31104000000L) {
            long months = timePassed / 2592000000L;
            String time = String.valueOf(months) + "个月";
            updated = String.format(getResources().getString(R.string.updated_at), time);
        } else {
            long years = timePassed / 31104000000L;
            String time = String.valueOf(years) + "年";
            updated = String.format(getResources().getString(R.string.updated_at), time);
        }
        updatedView.setText(updated);
    }

    /** 判断是否可以下拉 **/
    private void setIsAbleToPull(MotionEvent motionEvent) {
        // An empty list has no first child and always allows pulling.
        View firstChild = listView.getChildAt(0);
        if (firstChild != null) {
            if ((listView.getFirstVisiblePosition() == 0) && (firstChild.getTop() == 0)) {
                // Recording downY when pulling first becomes possible measures the drag from where
                // the list reached its top, not from where the finger first landed.
                if (!ableToPull) {
                    downY = motionEvent.getRawY();
                }
                ableToPull = true;
            } else {
                // Leaving the top snaps a partly shown header back to hidden.
                if (headerParams.topMargin != headerPaddingTop) {
                    headerParams.topMargin = headerPaddingTop;
                    headerView.setLayoutParams(headerParams);
                }
                ableToPull = false;
            }
        } else {
            ableToPull = true;
        }
    }

    /**
     * commit() writes the time before the collapse starts. Long-click, which was switched off
     * during the drag, is switched back on.
     */
    public void finishRefresh() {
        state = 3; // 数据加载完后，回到初始状态
        prefs.edit().putLong("updated_at" + refreshKey, System.currentTimeMillis()).commit();
        new RefreshCollapseTask(this).execute(new Void[0]);
        listView.setLongClickable(true);
    }

    /**
     * Does not refresh the shown time. The new key is read on the next updateLastUpdatedText call.
     */
    public void setOnRefreshListener(RefreshFinishListener listener, int refreshKey) {
        this.listener = listener;
        this.refreshKey = refreshKey;
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs once, on the first changed layout, because the header height is known only after
        // layout. A 120 px header gets topMargin -120.
        if (changed && !layoutDone) {
            headerPaddingTop = (-headerView.getHeight());
            headerParams = ((ViewGroup.MarginLayoutParams) headerView.getLayoutParams());
            headerParams.topMargin = headerPaddingTop;
            // The list must be child 1, after the header, or this cast fails.
            listView = ((ListView) getChildAt(1));
            listView.setOnTouchListener(this);
            layoutDone = true;
        }
    }

    /** 方法的目的就是要实现下拉刷新 **/
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean b = false; // 是否消费事件
        setIsAbleToPull(motionEvent); // 判断是否可以下拉
        if (ableToPull) {
            // 按下、拖动、抬起
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN: // 按下事件
                    downY = motionEvent.getRawY(); // 记录按下时手指Y坐标，用于计算下拉距离。
                    break;
                case MotionEvent.ACTION_MOVE: { // 拖动事件
                    int moveY = (int) (motionEvent.getRawY() - downY);// 计算手指拖动距离
                    // Drags shorter than touchSlop, which includes every upward drag, are not
                    // consumed, so the list scrolls normally.
                    if ((moveY <= 0 && headerParams.topMargin <= headerPaddingTop) || moveY < touchSlop) {
                        // 由于移动的距离很小，则当前不显示，直接返回
                        return b;
                    }
                    // During a refresh the header ignores further drags.
                    if (state != STATUS_REFRESHING) {
                        // 下拉距离大于0则说明是释放刷新
                        if (headerParams.topMargin > 0) {
                            state = STATUS_RELEASE_TO_REFRESH;
                        } else {
                            state = STATUS_PULL_TO_REFRESH; // 否则是下拉刷新
                        }
                        // The header follows at half the finger's speed. With a 120 px header, a
                        // 200 px drag gives margin -20 (pull) and 300 px gives 30, after which the
                        // next move switches to release. The header is fully shown once the drag
                        // reaches twice its height.
                        headerParams.topMargin = (moveY / 2 + headerPaddingTop);
                        headerView.setLayoutParams(headerParams);
                    }
                    break;
                }
                // Up, cancel and every other action land here. In states 2 and 3 no task is
                // started.
                default: // 抬起事件
                    if (state == STATUS_RELEASE_TO_REFRESH) {
                        new RefreshResetTask(this).execute(new Void[0]);
                    } else if (state == STATUS_PULL_TO_REFRESH) {
                        new RefreshCollapseTask(this).execute(new Void[0]);
                    }
                    break;
            }
            // While pulling, press, focus and long-click on the list are switched off so the drag
            // does not act on an item, and the event is consumed.
            if (state == STATUS_PULL_TO_REFRESH || state == STATUS_RELEASE_TO_REFRESH) {
                updateHeaderView();
                listView.setPressed(false);
                listView.setFocusable(false);
                listView.setFocusableInTouchMode(false);
                listView.setLongClickable(false);
                lastState = state;
                b = true;
            }
        }
        return b;
    }
}
