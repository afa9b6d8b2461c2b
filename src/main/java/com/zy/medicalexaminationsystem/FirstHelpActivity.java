/*
 * Runs the intro pager: ScrollLayout holds the pages, and pageContainer holds one indicator
 * ImageView per page. ScrollLayout reports the current page through onProgress, and the disabled
 * indicator marks that page. The start button's behaviour lives in FirstHelpClickListener.
 */
package com.zy.medicalexaminationsystem;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zy.common.MyActivity;
import com.zy.common.ProgressListener;
import com.zy.common.ScrollLayout;
import com.zy.db.ExamDatabase;

public class FirstHelpActivity extends MyActivity implements ProgressListener{
	ExamDatabase dao;
	ScrollLayout scrollLayout;
	private ImageView[] indicators;
	private Button startBtn;
	RelativeLayout mainLayout;
	LinearLayout pageContainer;
	LinearLayout leftLayout,rightLayout,animLayout;
	private int pageCount;
	private int currentPage;
    
    private View.OnClickListener startClickListener=new FirstHelpClickListener(this);  
  	    
    private void initViews() {
		dao = new ExamDatabase(this);
		scrollLayout = (ScrollLayout) findViewById(R.id.ScrollLayout);
		pageContainer = (LinearLayout) findViewById(R.id.llayout);
		mainLayout = (RelativeLayout) findViewById(R.id.mainRLayout);
		startBtn = (Button) findViewById(R.id.startBtn);
		startBtn.setOnClickListener(startClickListener);
		animLayout = (LinearLayout) findViewById(R.id.animLayout);
		leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
		rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
	}
    
	/**
	 * Ignores positions out of range or equal to the current page. For example, with 3 pages
	 * moving from 0 to 2, indicator 0 is enabled, indicator 2 is disabled and currentPage becomes
	 * 2, while onProgress(3) does nothing.
	 */
	private void setCurrentIndicator(int position) {
		if (position < 0 || position > pageCount - 1 || currentPage == position) {
			return;
		}
		indicators[currentPage].setEnabled(true);
		indicators[position].setEnabled(false);
		currentPage = position;
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_help);
		//初始化布局view
		this.initViews();
		// pageContainer must have at least as many ImageView children as ScrollLayout has pages,
		// in page order, and there must be at least one page.
		pageCount = scrollLayout.getChildCount();
		indicators = new ImageView[pageCount];
		for (int i = 0; i < pageCount; i++) {
			indicators[i] = (ImageView) pageContainer.getChildAt(i);
			indicators[i].setEnabled(true);
			indicators[i].setTag(i);
		}
		currentPage = 0;
		indicators[currentPage].setEnabled(false);
		// Attached last, so onProgress only arrives once indicators and currentPage are ready.
		scrollLayout.setProgressListener(this);
	}

    //ProgressListener
	@Override
	public void onProgress(int progress) {
		setCurrentIndicator(progress);
	}
}
