/*
 * Shows the stored wrongly answered questions for one Category one at a time, with paging buttons
 * and a button that deletes the current entry from the error list. onCreate calls initViews and
 * then loadData. DataLoadTask calls back getData, which fills subjects from the database. It then
 * calls setData, which loads every option once and splits it into answerGroups. subjects and
 * answerGroups are parallel lists indexed by currentIndex, and every move or removal keeps the two
 * aligned before showSubject binds the record to a QuestionPageAdapter.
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
import com.zy.model.Category;
import com.zy.model.Record;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("rawtypes")
public class ErrorSubjectsActivity extends MyActivity implements
		GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener, DataCallback {

	private ListView subjectList = null;
	
	TextView prePageBtn,nextPageBtn,pageNumText,viewRecordBtn;
	
	TextView backBtn;
	/**
	 * Index into both subjects and answerGroups. Navigation and removal keep it within 0..size-1
	 * while the list is non-empty.
	 */
	private int currentIndex = 0;
	/**
	 * Account rows from getErrorOptions. buildAnswerGroups matches them to questions by
	 * questionId.
	 */
	List allRecords;
	private int minFlingDistance = 30;
	private int minFlingVelocity = 0;
	GestureDetector gestureDetector;
	
	private HashMap params = new HashMap();
	
	Category subjectInfo;
	private Bundle extras = new Bundle();
	
	/**
	 * subjects.get(i) and answerGroups.get(i) describe the same question. Removals drop the same
	 * index from both lists.
	 */
	List subjects = new ArrayList();
	/**
	 * showSubject looks here by recordId to pick the adapter's "doneSubject" mode.
	 */
	List doneSubjects = new ArrayList();
	List answerGroups = new ArrayList();
	
	Dialog progressDialog = null;
	
	String nextPageAction= "com.zy.action.NEXTPAGE_ACTION";
	/**
	 * Registered in initViews and unregistered in onDestroy; the receiver holds a reference to
	 * this activity.
	 */
	private BroadcastReceiver receiver = new ErrorSubjectsReceiver(this);
	private ExamDatabase dao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_error_subjects);
		
		// Must run before loadData, because getData needs dao and subjectInfo set here.
		initViews();
		
		loadData();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.error_subjects, menu);
		return true;
	}

	private void initViews() {
		dao = new ExamDatabase(this);
		// The launching intent must carry a Category under "ErrorSubjectInfo". Its iconUrl keys
		// both database queries.
		extras = getIntent().getExtras();
		subjectInfo = (Category) extras.getSerializable("ErrorSubjectInfo");
		
		subjectList = (ListView) findViewById(R.id.SubjectList);
		prePageBtn = (TextView) findViewById(R.id.PrePageBtn);
		prePageBtn.setOnClickListener(this);
		nextPageBtn = (TextView) findViewById(R.id.NextPageBtn);
		nextPageBtn.setOnClickListener(this);
		pageNumText = (TextView) findViewById(R.id.PageNumTxt);
		backBtn = (TextView) findViewById(R.id.backbtn);
		backBtn.setOnClickListener(this);
		
		viewRecordBtn = (TextView) findViewById(R.id.ChaKanJiLuBtn);
		viewRecordBtn.setOnClickListener(this);
		
		gestureDetector = new GestureDetector(this);
		
		registerNextPageReceiver();
	}
	
	private void loadData(){
		progressDialog = DialogHelper.createMessageDialog(this, "加载中...");
		// The task gets the empty params map, and this activity serves both as its data source
		// (getData) and as its result sink (setData).
		new DataLoadTask(this, progressDialog, this).execute(new HashMap[]{params});
	}
	@Override
	public List getData() {
		// Replaces the whole subjects list, so currentIndex must still point into it.
		subjects = dao.getErrorExercises(subjectInfo.iconUrl);
		return subjects;
	}

	@Override
	public void setData(List data) {

		// Reads the subjects field set by getData rather than the data argument. Options are
		// fetched once here and grouped per question, then the group at currentIndex is attached
		// to the first record shown.
		if(subjects!=null){
			Record record = (Record) subjects.get(currentIndex);
			allRecords = dao.getErrorOptions(subjectInfo.iconUrl);
			buildAnswerGroups();
			record.items = (List) answerGroups.get(currentIndex);
			
			showSubject(record);
		}
	}

	public void showSubject(Record subject){
		
		// For example, index 0 of 12 questions shows "1//12题".
		pageNumText.setText(String.valueOf(currentIndex+1)+"//"+String.valueOf(subjects.size())+"题");
		// Scans doneSubjects for the same recordId. Each non-matching entry seen first sets a
		// plain adapter. A match replaces it with a "doneSubject" adapter on the stored record and
		// returns.
		if(doneSubjects != null && doneSubjects.size()>0){
			for(Iterator iterator = doneSubjects.iterator();iterator.hasNext();){
				Record s=(Record) iterator.next();
				if(s.recordId.equals(subject.recordId)){
					QuestionPageAdapter adapter = new QuestionPageAdapter(this, s,"doneSubject");
					adapter.notifyDataSetChanged();
					subjectList.setAdapter(adapter);
					return;
				}else{
					QuestionPageAdapter adapter = new QuestionPageAdapter(this, subject,null);
					adapter.notifyDataSetChanged();
					subjectList.setAdapter(adapter);
				}
			}
		}else{
			QuestionPageAdapter adapter = new QuestionPageAdapter(this, subject,null);
			adapter.notifyDataSetChanged();
			subjectList.setAdapter(adapter);
		}
	}
	
	public void showPrevious() {
		
		// At the first question it shows an alert instead of moving. Before display, the record's
		// items are set from answerGroups so the adapter gets its options.
		if (currentIndex > 0) {
			currentIndex--;
			Record prevSubject = (Record) subjects.get(currentIndex);
			prevSubject.items=(List) answerGroups.get(currentIndex);
			showSubject(prevSubject);
			
		} else {
			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			builder.setMessage("已经是第一题");
			builder.setTitle("提示");
			builder.create().show();
		}
	}
	
	public void showNext() {
		
		// With 5 questions at index 4, 4 < 4 is false, so the last-question alert is shown.
		if (currentIndex < subjects.size()-1) {
			currentIndex++;
			Record nextSubject = (Record) subjects.get(currentIndex);
			nextSubject.items=(List) answerGroups.get(currentIndex);
			showSubject(nextSubject);
		} else {
			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			builder.setMessage("已经是最后一题");
			builder.setTitle("提示");
			builder.create().show();
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Every event goes to the detector before normal dispatch, so gestures are seen even over
		// the ListView. The detector's result is ignored, so nothing is consumed here.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		//判断左右滑动手势
		if(e1.getX()-e2.getX()>minFlingDistance && //手势距离足够
				Math.abs(velocityX)>minFlingVelocity){//手势速度足够
		} else if(e2.getX()-e1.getX()>minFlingDistance && 
				Math.abs(velocityX)>minFlingVelocity){
		}
		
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
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
	
	/**
	 * Appends one list per subject in order, so group i belongs to subject i. recordId must parse
	 * as an int or this throws NumberFormatException. For example, recordIds "7" and "9" with
	 * questionIds 7, 7, 9 give [[a, b], [c]].
	 */
	public List buildAnswerGroups(){
		for(int i=0;i<subjects.size();i++){
			List thisSubjectAnswers = new ArrayList();
			for(int j=0;j<allRecords.size();j++){
				if(((Account)allRecords.get(j)).questionId == Integer.parseInt(((Record)subjects.get(i)).recordId))
					thisSubjectAnswers.add((Account)allRecords.get(j));
			}
			answerGroups.add(thisSubjectAnswers);
		}
		return (List)answerGroups;
	}

	public void registerNextPageReceiver(){
		IntentFilter filter = new IntentFilter();
		filter.addAction(nextPageAction);
		registerReceiver(receiver, filter);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.backbtn:
			setResult(RESULT_OK);
			this.finish();
			break;
		case R.id.PrePageBtn:
			this.showPrevious();
			break;
		case R.id.NextPageBtn:
			this.showNext();
			break;
		case R.id.ChaKanJiLuBtn:
			// Deletes the current error entry by remark and recordId. On success it removes the
			// same index from both lists and keeps the index, wrapping to 0 if it fell off the
			// end. For example, removing index 2 of 3 leaves size 2, so 2 >= 2 resets to 0. When
			// the last entry goes, or there were none, the activity finishes with RESULT_OK.
			if(subjects.size()>0){
				Record current =  (Record) subjects.get(currentIndex);
				if(dao.removeError(current.remark, current.recordId)){
					subjects.remove(currentIndex);
					answerGroups.remove(currentIndex);
					
					if(subjects.size()>0){
						if(currentIndex>=subjects.size()) currentIndex=0;
						Record fill = (Record) subjects.get(currentIndex);
						fill.items=(List) answerGroups.get(currentIndex);
						showSubject(fill);
					}else{
						setResult(RESULT_OK);
						this.finish();
					}
				}else{
					Toast.makeText(this, "删除错题失败", Toast.LENGTH_SHORT).show();
				}
			}else{
				setResult(RESULT_OK);
				this.finish();
			}
			break;
		}
	}
	
}
