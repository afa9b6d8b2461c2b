/*
 * A ListView with a pull-to-refresh header. The constructors inflate and measure the header, then
 * hide it above the list with a negative top padding equal to its height. onScroll tracks whether
 * the header row is the first visible item, and only then does onTouchEvent run a state machine
 * that grows the header as the finger moves down, from Done to PULL_To_Refresh to RELEASE_Refresh.
 * On release it either collapses the header or enters Refreshing and calls the listener's
 * onFinish; the owner must call finishRefresh afterwards to return to Done, stamp the update time
 * and hide the header.
 */
package com.zy.medicalexaminationsystem;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.a.exam.KnowledgeAdapter;

import java.util.Date;

public class MyListView extends ListView implements AbsListView.OnScrollListener { // 刷新事件接口
	/**
	 * Called through notifyRefresh when a pull is released in RELEASE_Refresh; when it is null the
	 * header simply stays in Refreshing until finishRefresh.
	 */
	private OnFinishCallback refreshListener;
	// 列表是否滚动到顶部
	private boolean isScrollAtTop;
	// 拉动
	private boolean isDragging;
	private LayoutInflater inflater;
	private LinearLayout headerView;
	private TextView headerTitle;
	private TextView headerTime;
	private ImageView headerArrow;
	// 用于保证startY的值在一个完整的touch事件中只被记录一次
	private int startY;
	/**
	 * Natural height of the header, measured once in initHeader; the hidden offset and both pull
	 * thresholds are measured against it.
	 */
	private int headerHeight;
	/**
	 * Turns the arrow 180 degrees about its own center when the pull passes the release threshold,
	 * and flipDownAnim turns it back; fillAfter keeps the end rotation once each animation stops.
	 */
	private RotateAnimation flipUpAnim = new RotateAnimation(0, -180,
			RotateAnimation.RELATIVE_TO_SELF, 0.5f,
			RotateAnimation.RELATIVE_TO_SELF, 0.5f);

	private RotateAnimation flipDownAnim = new RotateAnimation(-180, 0,
			RotateAnimation.RELATIVE_TO_SELF, 0.5f,
			RotateAnimation.RELATIVE_TO_SELF, 0.5f);
	/**
	 * Set on entering RELEASE_Refresh so that a later drop back to PULL_To_Refresh plays
	 * flipDownAnim; cleared on that use and on each ACTION_UP seen at the top.
	 */
	private boolean bounceBack;

	/**
	 * Holds one of the five state constants below and starts as Done.
	 */
	private int state;

	public MyListView(final Context context) {
		super(context);
		initHeader(context);
	}

	public MyListView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initHeader(context);
	}

	/**
	 * Touch handling ignores moves and releases in Refreshing and LOADING; only finishRefresh
	 * moves Refreshing back to Done.
	 */
	private final static int RELEASE_Refresh =    0;
	private final static int PULL_To_Refresh =    1;
	private final static int Refreshing = 2;
	private final static int Done = 3;
	private final static int LOADING =4;

	private void initHeader(final Context context) {
		this.inflater = LayoutInflater.from(context);
		this.headerView = (LinearLayout)inflater.inflate(
				R.layout.header, null);
		this.headerTitle = (TextView)headerView.findViewById(R.id.headerTv);
		this.headerTime = (TextView)headerView.findViewById(R.id.headerupdatetv);
		this.headerArrow = (ImageView)headerView.findViewById(R.id.headerIv);

		headerArrow.setMinimumHeight(50);
		headerArrow.setMinimumWidth(70);
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		// A negative top padding equal to the measured height pushes the whole header above the
		// list top; a height of 60 gives a padding of -60.
		headerView.setPadding(0, - 1 * headerHeight, 0, 0);
		headerView.invalidate();
		// Added as a non-selectable header with no data, so it is position 0, and firstVisibleItem
		// 0 means the header row.
		addHeaderView(headerView, null, false);
		setOnScrollListener(this);
		flipUpAnim.setInterpolator(new LinearInterpolator());
		flipUpAnim.setDuration(250);
		flipUpAnim.setFillAfter(true);
		flipDownAnim.setInterpolator(new LinearInterpolator());
		flipDownAnim.setDuration(200);
		flipDownAnim.setFillAfter(true);
		this.state = Done;
		isScrollAtTop = false;
	}
	/**
	 * Measures a view that has not been laid out yet so its height is known in the constructor.
	 * Missing layout params default to fill width and wrap height; a positive fixed height is
	 * measured exactly and anything else unconstrained, so the view reports its content height.
	 */
	private void measureView(final View child) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.
					FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
				0, params.width);
		int lpHeight = params.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec =    MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}
	private void updateHeaderState() {
		switch(state) {
		case RELEASE_Refresh:
			headerArrow.setVisibility(View.VISIBLE);
			headerTitle.setVisibility(View.VISIBLE);
			headerTime.setVisibility(View.VISIBLE);
			// Clearing first stops any running flip before the new one starts.
			headerArrow.clearAnimation();
			headerArrow.startAnimation(flipUpAnim);
			headerTitle.setText("松开刷新");
			// 放开刷新
			break;
		case PULL_To_Refresh:
			headerTitle.setVisibility(View.VISIBLE);
			headerTime.setVisibility(View.VISIBLE);
			headerArrow.clearAnimation();
			headerArrow.setVisibility(View.VISIBLE);
			// Only a return from RELEASE_Refresh flips the arrow back; a first pull from Done
			// leaves it unrotated.
			if (bounceBack) {
				bounceBack = false;
				headerArrow.clearAnimation();
				headerArrow.startAnimation(flipDownAnim);
				headerTitle.setText("下拉刷新");

			} else {
				headerTitle.setText("下拉刷新");
			}
			break;
		case Refreshing:
			// Zero padding shows the full header while the refresh runs.
			headerView.setPadding(0, 0, 0, 0);
			headerArrow.clearAnimation();
			headerArrow.setVisibility(View.GONE);
			headerTitle.setText("正在刷新...");
			headerTime.setVisibility(View.VISIBLE);
			break;
		case Done:
			Log.d("done", "进入");
			headerView.setPadding(0, - 1 * headerHeight, 0, 0);
			headerArrow.clearAnimation();
			headerTitle.setText("下拉刷新");
			headerTime.setVisibility(View.VISIBLE);
			break;
		}
	}
	private void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onFinish();
		}
	}
	// 处理完后调用
	public void finishRefresh() {
		// Stamps the current local time, then Done resets the padding to hide the header.
		this.state = Done;
		headerTime.setText("最近更新:"+
				new Date().toLocaleString());
		updateHeaderState();
	}

	@Override
	public void onScroll(final AbsListView view, final int
                         firstVisibleItem,
						 final int visibleItemCount, final int
                                 totalItemCount) {
		// firstVisibleItem 0 is the header row, so pulls only count when the list is scrolled to
		// its top.
		if (firstVisibleItem == 0) {
			isScrollAtTop = true;
		} else {
			isScrollAtTop = false;
		}
	}
	@Override
	public void onScrollStateChanged(final AbsListView
											 view, final int scrollState) {
		// Do nothing

	}
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		int currentY;
		if (isScrollAtTop) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// startY is taken on the first DOWN or MOVE seen at the top, so a gesture that
				// reaches the top part-way measures its pull from that point.
				if (!isDragging) {
					isDragging = true;
					startY = (int) event.getY();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				currentY  = (int) event.getY();
				if (!isDragging) {
					isDragging = true;
					startY = currentY;
				}

				if (state != Refreshing && isDragging &&
						(state !=LOADING)) {
					// The three state blocks are plain ifs, so one move can pass through several:
					// Done with a positive pull becomes PULL_To_Refresh, and the pull padding
					// update runs in the same event.
					if (state == RELEASE_Refresh) {
						// Keeps the list pinned at the header while the pull is tracked.
						setSelection(0);
						// 往上推了
						if (((currentY - startY) / PADDING
								< headerHeight) && (currentY -
								startY > 0)) {
							state = PULL_To_Refresh;
							updateHeaderState();
						} else if (currentY - startY
								<= 0) {
							state = Done;
							updateHeaderState();
						}
					}
					// The release threshold is finger travel divided by PADDING reaching
					// headerHeight: with headerHeight 60, travel 179 gives 59 by integer division
					// and stays in pull, and 180 gives 60 and switches to release.
					if (state == PULL_To_Refresh) {
						setSelection(0);
						// 下拉到可以进入RELEASE状态
						if ((currentY - startY) / PADDING >=
								headerHeight) {
							state = RELEASE_Refresh;
							bounceBack = true;
							updateHeaderState();
							// 上推到顶了
						} else if (currentY - startY <= 0) {
							state = Done;
							updateHeaderState();
						}
					}
					if (state == Done) {
						if (currentY - startY > 0) {
							state = PULL_To_Refresh;
							updateHeaderState();

						}
					}
					// 更新headView的size
					if (state == PULL_To_Refresh) {
						// The header grows by one third of the finger travel: headerHeight 60 and
						// travel 90 give -60 + 30 = -30, half the header showing.
						headerView.setPadding(0, - 1 *
								headerHeight + (currentY - startY) /
								PADDING, 0, 0);
					}
					// 更新headView的paddingTop
					if (state == RELEASE_Refresh) {
						// Past the threshold the padding turns positive and adds space above the
						// header: travel 240 gives 80 - 60 = 20.
						headerView.setPadding(0, (currentY -
								startY) / PADDING - headerHeight, 0, 0);

					}
				}
				break;
			case MotionEvent.ACTION_UP:
				// Releasing in PULL_To_Refresh collapses the header; releasing in RELEASE_Refresh
				// keeps it open in Refreshing and notifies the listener.
				if (state != Refreshing && state != LOADING) {
					if (state == PULL_To_Refresh) {
						state = Done;
						updateHeaderState();
					}
					if (state == RELEASE_Refresh) {
						state = Refreshing;
						updateHeaderState();
						notifyRefresh();
					}
				}
				isDragging = false;
				bounceBack = false;
				break;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// A gesture that ends away from the top is over too.
			isDragging = false;
		}
		// Every event still goes on to ListView, so normal scrolling and item clicks keep working.
		return super.onTouchEvent(event);
	}
	/**
	 * Overloads ListView.setAdapter for KnowledgeAdapter only and stamps the header time before
	 * attaching; calls with other adapter types go straight to ListView's version.
	 */
	public void setAdapter(final KnowledgeAdapter adapter) {
		headerTime.setText("最近更新:"+
				new Date().toLocaleString());
		super.setAdapter(adapter);
	}
	public void setonRefreshListener(final OnFinishCallback
											 listener) {
		this.refreshListener = listener;
		// Marks the list as at the top right away, so a pull works before the first onScroll
		// callback.
		isScrollAtTop = true;
	}

	// 实际的padding的距离与界面上偏移距离的比例
	private final static int PADDING = 3;
}
