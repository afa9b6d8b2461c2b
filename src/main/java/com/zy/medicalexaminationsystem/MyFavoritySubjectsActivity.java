/*
 * Shows a user's favorited exam questions one at a time and lets them page through them and
 * unfavorite them. onCreate wires the views, registers the page broadcast receiver, then hands
 * this activity to a DataLoadTask as its DataCallback. getData loads the favorite exercises into
 * subjects, and setData loads the favorite options, splits them per question into optionGroups and
 * shows the question at currentIndex. subjects and optionGroups are parallel lists sharing
 * currentIndex, so every page move or removal reads both at the same index and attaches the option
 * group to the Record before showSubject renders it.
 */
package com.zy.medicalexaminationsystem;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.a.exam.QuestionPageAdapter;
import com.zy.common.AlertDialogBuilder;
import com.zy.common.DataCallback;
import com.zy.common.DataLoadTask;
import com.zy.common.DialogHelper;
import com.zy.common.MyActivity;
import com.zy.db.ExamDatabase;
import com.zy.model.Account;
import com.zy.model.Menu2;
import com.zy.model.Record;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MyFavoritySubjectsActivity extends MyActivity implements GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener, DataCallback {
	TextView backBtn;
	private ListView subjectList = null;
	TextView prePageBtn;
	TextView nextPageBtn;
	TextView favoriteBtn;
	TextView pageNumText;

	private ExamDatabase mDb;
	private Bundle extras = new Bundle();
	Menu2 favoriteInfo;
	/**
	 * Filled by getData; position i lines up with position i of optionGroups, and currentIndex
	 * points into it while it is non-empty.
	 */
	List subjects = new ArrayList();
	private int currentIndex = 0;
	private HashMap params = new HashMap();
	Dialog loadingDialog = null;
	GestureDetector gestureDetector;
	List optionList;
	/**
	 * Records that showSubject prefers over the plain exercise when their recordId matches; starts
	 * empty.
	 */
	List doneSubjects = new ArrayList();
	List optionGroups = new ArrayList();

	/**
	 * Built with this activity and matched to nextPageAction; registered in initViews and
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver pageReceiver = new FavoriteSubjectReceiver(this);
	String nextPageAction = "com.zy.action.NEXTPAGE_ACTION";

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every touch on the window reaches the gesture detector before normal dispatch, so fling
		// callbacks fire even over the list, while its return value is ignored so child views
		// still get the event.
		gestureDetector.onTouchEvent(event);
		return super.dispatchTouchEvent(event);

	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		return gestureDetector.onTouchEvent(e);
	}

	private void initViews() {
		mDb = new ExamDatabase(this);
		extras = getIntent().getExtras();
		// The launching intent must carry a Menu2 under "MyFavoriteInfo"; its sortOrder is the
		// user id for both database queries.
		favoriteInfo = (Menu2) extras.getSerializable("MyFavoriteInfo");

		backBtn = (TextView) findViewById(R.id.backbtn);
		backBtn.setOnClickListener(this);

		subjectList = (ListView) findViewById(R.id.SubjectList);

		prePageBtn = (TextView) findViewById(R.id.PrePageBtn);
		prePageBtn.setOnClickListener(this);

		nextPageBtn = (TextView) findViewById(R.id.NextPageBtn);
		nextPageBtn.setOnClickListener(this);

		favoriteBtn = (TextView) findViewById(R.id.ShouCang);
		favoriteBtn.setOnClickListener(this);

		pageNumText = (TextView) findViewById(R.id.PageNumTxt);

		// The detector reports to this activity as its OnGestureListener, and it must exist before
		// the first touch because dispatchTouchEvent calls it with no null check.
		gestureDetector = new GestureDetector(this);
		registerPageReceiver();
	}

	private void loadData() {
		loadingDialog = DialogHelper.createMessageDialog(this, "加载中...");

		DataLoadTask dataLoadTask = new DataLoadTask(this, loadingDialog,
				MyFavoritySubjectsActivity.this);
		dataLoadTask.execute(new HashMap[]{params});
	}

	@Override
	public List getData() {
		// The same sortOrder is passed to getFavoriteOptions in setData, so the questions and
		// their options come from one user.
		Integer userId = favoriteInfo.sortOrder;
		subjects = mDb.getFavoriteExercises(userId.toString());
		return subjects;
	}

	public void showSubject(Record exercise) {
		// The page label is 1-based: currentIndex 2 with 7 subjects shows "3//7题".
		pageNumText.setText((currentIndex + 1) + "//" + subjects.size() + "题");

		if (doneSubjects != null && doneSubjects.size() > 0) {
			for (Iterator iterator = doneSubjects.iterator(); iterator.hasNext();) {
				Record record = (Record) iterator.next();
				// A done record of the shown exercise matches by recordId. The adapter is reset on
				// every pass, and only a match breaks out, so a matching done record wins over the
				// plain exercise.
				if (!record.recordId.equals(exercise.recordId)) {
					QuestionPageAdapter adapter = new QuestionPageAdapter(
							MyFavoritySubjectsActivity.this, exercise, null);
					adapter.notifyDataSetChanged();
					subjectList.setAdapter(adapter);
				} else {
					QuestionPageAdapter adapter = new QuestionPageAdapter(
							MyFavoritySubjectsActivity.this, record,
							"doneSubject");
					adapter.notifyDataSetChanged();
					subjectList.setAdapter(adapter);
					break;
				}
			}

		} else {
			// With no done records the plain exercise is shown with a null mode.
			QuestionPageAdapter adapter = new QuestionPageAdapter(this,
					exercise, null);
			adapter.notifyDataSetChanged();
			subjectList.setAdapter(adapter);
		}

	}

	@Override
	public void setData(List data) {

		// Reads the subjects field, which getData already filled, rather than the data argument;
		// the option group at currentIndex, which is 0 on first load, is attached before display.
		if (subjects != null) {
			Record exercise = (Record) subjects.get(currentIndex);
			optionList = mDb.getFavoriteOptions(String
					.valueOf(favoriteInfo.sortOrder));
			groupOptions();
			exercise.items = (List) optionGroups.get(currentIndex);
			showSubject(exercise);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_favority_subjects);
		initViews();
		loadData();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	private int flingMinDistance = 30, flingMinVelocity = 0;

	/**
	 * 处理滑动动作
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// e1开始的触点，e2滑动结束的触点，velocityX沿X轴的速度，velocityY沿Y轴的速度

		if (e1.getX() - e2.getX() > flingMinDistance
				&& Math.abs(velocityX) > flingMinVelocity) {// 向左滑动

		} else if (e2.getX() - e1.getX() > flingMinDistance
				&& Math.abs(velocityX) > flingMinVelocity) {
			// 向右滑动

		}

		// Returning false leaves the fling unconsumed.
		return false;

	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(pageReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.my_favority_subjects, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			// RESULT_OK is set on every exit from this screen, including after the last question
			// is unfavorited.
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.PrePageBtn:
			this.showPrevPage();
			break;
		case R.id.NextPageBtn:
			this.showNextPage();
			break;
		case R.id.ShouCang:
			if (subjects.size() > 0) {
				Record subject = (Record) subjects.get(currentIndex);
				// The lists change only when removeFavorite reports success, so a failed delete
				// leaves the display as it was and shows a toast.
				boolean res = mDb.removeFavorite(subject.recordId,
						subject.remark);
				if (res) {
					// Removing the same index from both lists keeps subjects and optionGroups
					// aligned; removing from only one would attach the wrong options to every
					// later question.
					subjects.remove(currentIndex);
					optionGroups.remove(currentIndex);
					if (subjects.size() > 0) {
						// Wraps to the first question when the old index is past the new last
						// index. With 4 left, index 4 resets to 0 and index 3 stays.
						if (currentIndex >= subjects.size()) {
							currentIndex = 0;
						}
						Record exercise = (Record) subjects.get(currentIndex);
						exercise.items = (List) optionGroups.get(currentIndex);
						showSubject(exercise);
					} else {
						setResult(RESULT_OK);
						finish();
					}
				} else {
					Toast.makeText(MyFavoritySubjectsActivity.this, "取消收藏失败",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// With nothing left to unfavorite, the button just closes the screen.
				setResult(RESULT_OK);
				finish();
			}
			break;
		default:
			break;
		}
	}

	public void showPrevPage() {
		// At index 0 a notice dialog appears instead of a move.
		if (currentIndex > 0) {
			currentIndex--;
			Record exercise = (Record) subjects.get(currentIndex);
			exercise.items = (List) optionGroups.get(currentIndex);
			showSubject(exercise);
		} else {
			AlertDialogBuilder aBuilder = new AlertDialogBuilder(this);

			aBuilder.setMessage("已经是第一题");
			aBuilder.setTitle("提示");
			aBuilder.create().show();
		}
	}

	public void showNextPage() {
		// Stops at the last index, size - 1; on an empty list the test 0 < -1 fails and the notice
		// shows.
		if (currentIndex < subjects.size() - 1) {
			currentIndex++;
			Record exercise = (Record) subjects.get(currentIndex);
			exercise.items = (List) optionGroups.get(currentIndex);
			showSubject(exercise);
		} else {
			AlertDialogBuilder aBuilder = new AlertDialogBuilder(this);

			aBuilder.setMessage("已经是最后一题");
			aBuilder.setTitle("提示");
			aBuilder.create().show();
		}
	}

	/**
	 * 按题目将选项分组
	 */
	public List groupOptions() {
		// For each subject in order, scans every option and keeps those whose questionId equals
		// the subject's recordId parsed as an int, so each subject gets one list, possibly empty,
		// and options that match no subject are dropped. A recordId that is not a decimal integer
		// throws NumberFormatException. Groups are appended without clearing optionGroups, so
		// index i matches subject i only when it starts empty, as on the single load from
		// onCreate.
		for (int i = 0; i < subjects.size(); i++) {
			List optionList2 = new ArrayList();
			for (int j = 0; j < optionList.size(); j++) {
				if (((Account) optionList.get(j)).questionId.intValue() == Integer
						.parseInt(((Record) subjects.get(i)).recordId)) {
					optionList2.add((Account) optionList.get(j));
				}
			}
			optionGroups.add(optionList2);
		}
		return optionGroups;
	}

	public void registerPageReceiver() {
		// Only nextPageAction is matched.
		IntentFilter filter = new IntentFilter();
		filter.addAction(nextPageAction);
		registerReceiver(pageReceiver, filter);
	}

}
