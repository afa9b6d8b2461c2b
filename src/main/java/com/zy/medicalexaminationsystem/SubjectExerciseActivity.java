/*
 * Runs one chapter's practice session, one question per screen. onCreate reads the Exam passed as
 * "Charpter" and starts a DataLoadTask with this activity as its DataCallback. getData loads the
 * chapter's questions; setData groups the chapter's answer options into per-question buckets and
 * renders the current question in a ListView through QuestionPageAdapter. The navigation buttons
 * move currentIndex, which indexes both chapter.questions and chapterGroups, and each move
 * re-renders through showQuestion. Moving on from index 9 checks the "userInfo" and "payInfo"
 * preferences, and progress is kept in the "ksxt" preferences.
 */
package com.zy.medicalexaminationsystem;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.zy.model.Exam;
import com.zy.model.Record;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SubjectExerciseActivity extends MyActivity implements GestureDetector.OnGestureListener,
		View.OnClickListener, View.OnTouchListener,DataCallback{
	/**
	 * Adapter mode passed to QuestionPageAdapter. It is normally the chapter's examId and is
	 * switched to "lookansewer" only while showAnswer renders.
	 */
	String mode;
	TextView prevButton;
	TextView nextButton;
	TextView favoriteButton;
	TextView pageNumText;
	TextView lookAnswerButton;
	PopupWindow popupWindow;
	RelativeLayout subjectLayout;
	GestureDetector gestureDetector;
	private ListView subjectListView=null;
	private ExamDatabase dbHelper;
	private Bundle extras;
	Exam chapter = new Exam();
	List answerList;
	List chapterGroups = new ArrayList();
	View popupView;
	/**
	 * Zero-based position shared by chapter.questions and chapterGroups. The page label shows it
	 * plus one, so index 0 reads as question 1.
	 */
	int currentIndex =0;
	private HashMap loadParams = new HashMap();
	Dialog loadingDialog = null;
	TextView backButton = null;
	/**
	 * Set by every showQuestion call from the shown question's remark and seqNo. The back button
	 * saves progress from these, so they describe the last rendered question.
	 */
	public static String currentSubjectKey;
	public static int currentSubjectId;
	/**
	 * Assigned in initViews. loadSavedProgress and saveProgress reach the preferences through it,
	 * so they need initViews to have run first.
	 */
	public static Context appContext;
	private BroadcastReceiver pageReceiver = new SubjectExerciseReceiver(this); // 广播接收器
	String nextPageAction = "com.zy.action.NEXTPAGE_ACTION";	// 广播接收器要接收的Action
	private int swipeDistance = 30;	// 手势生效距离
	/**
	 * With this threshold at 0, any fling with a nonzero horizontal speed passes onFling's
	 * velocity check.
	 */
	private int swipeVelocity = 0;
	public static Boolean pendingFlag = false;
	public static String userId;
	public static String payStatus;	//用户是否已购买 false/true
	/**
	 * Both preference handles stay null until showNextQuestion assigns them, and getLoginUserId
	 * and getPayInfo dereference them.
	 */
	SharedPreferences userInfoPrefs; //用户信息
	SharedPreferences payInfoPrefs; //购买信息
	/**
	 * Records checked by showQuestion. One whose recordId equals currentIndex + 1 is rendered in
	 * "doneSubject" mode instead of the current mode.
	 */
	List doneList = new ArrayList();

	/**
	 * 初始化页面
	 */
	private void initViews() {
		Log.d("jianghuan", "initview");
		this.dbHelper = new ExamDatabase(this);
		this.extras = this.getIntent().getExtras();
		// The launching intent must carry an Exam under "Charpter". Its examId becomes the default
		// adapter mode, and its score is the chapter key used to load questions and look up saved
		// progress.
		chapter = (Exam)this.extras.getSerializable("Charpter");
		this.mode = chapter.examId;
		dbHelper.addActivity("S", chapter.score.toString(), chapter.examDate);
		backButton = (TextView)this.findViewById(R.id.backbtn);
		backButton.setOnClickListener(this);
		this.subjectListView =(ListView)this.findViewById(R.id.SubjectList);
		this.subjectLayout =(RelativeLayout)this.findViewById(R.id.subjectLayout);
		popupView = getLayoutInflater().inflate(R.layout.item_pop, null);
		prevButton = (TextView)this.findViewById(R.id.PrePageBtn);
		prevButton.setOnClickListener(this);
		nextButton=(TextView)this.findViewById(R.id.NextPageBtn);
		nextButton.setOnClickListener(this);
		lookAnswerButton=(TextView)this.findViewById(R.id.lookanswer);
		lookAnswerButton.setOnClickListener(this);
		favoriteButton=(TextView)this.findViewById(R.id.ShouCang);
		favoriteButton.setOnClickListener(this);
		pageNumText = (TextView)this.findViewById(R.id.PageNumTxt);
		pageNumText.setOnClickListener(this);
		SubjectExerciseActivity.appContext = this;
		gestureDetector = new GestureDetector(this); //新建GestureDetector实例，传入的参数为OnGestureListener
		// The receiver registered here is unregistered in onDestroy, so the two calls stay paired.
		this.registerSwipeReceiver();
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		Log.d("jianghuan", "initdata");
		// The same dialog instance is handed to DataLoadTask together with this activity as the
		// callback.
		loadingDialog = DialogHelper.createMessageDialog(this, "加载中...");
		DataLoadTask dataLoader = new DataLoadTask(this ,loadingDialog,this);
		dataLoader.execute(new HashMap[]{loadParams});
	}
	
	/**
	 * 读取进度
	 */
	public String loadSavedProgress(String subjectKey){
		// Defaults to "0". A value saved under subjectKey in the "ksxt" preferences is returned
		// instead and also raises the resume prompt; for example, a stored "7" shows the dialog
		// and returns "7".
		String currentknowledgeId = "0";
		SharedPreferences sp = SubjectExerciseActivity.appContext.getSharedPreferences ("ksxt", 0); 
		SharedPreferences.Editor editor = sp.edit();
		if(sp!=null){
			Map<String, String> ret = (Map<String, String>) sp.getAll(); //找到当前保存的设置
			currentknowledgeId = ret.get(subjectKey);
			 if(currentknowledgeId != null){				 
				 this.showResumeDialog(currentknowledgeId);
			 }else{
				 currentknowledgeId = "0";
			 }
		 }
		return currentknowledgeId;
	}
	
	/**
	 * 获取数据回调函数
	 */	
	@Override
	public  List getData(){		
		List data = new ArrayList();
		// Replaces chapter.questions with the exercises for the chapter's score and wraps the
		// chapter in a one-element list. setData only checks that list for null and then reads
		// this.chapter directly.
		this.chapter.questions = this.dbHelper.getExercisesByChapter(this.chapter.score);
		data.add(this.chapter);
		return data;
	}

	
	/**
	 * 显示问题和答案列表
	 * @param question
	 */
    public void showQuestion(Record question)
    {
    	// Records which question is on screen so that the back button can save it as progress.
    	currentSubjectId=question.seqNo;
	    currentSubjectKey=question.remark;
	    
		if(question.favorite){
	    	this.favoriteButton.setText(R.string.cancelfavorite);
	    }else{
			this.favoriteButton.setText(R.string.favorite);
	    }
		// The label is position and total: for example, currentIndex 2 with 20 questions gives
		// "3//20题".
		this.pageNumText.setText(String.valueOf(this.currentIndex+1)+"//"+String.valueOf(this.chapter.questions.size())+"题");
			if(this.doneList!=null&&this.doneList.size()>0){
				for(Object done:this.doneList){
					Record tmp = (Record)done;
					// recordId is one-based while currentIndex is zero-based, so recordId "3"
					// matches currentIndex 2. A non-matching entry sets the normal adapter and the
					// loop goes on, while a match sets the done adapter and stops, so the last
					// adapter set is the one shown.
					if((Integer.parseInt(tmp.recordId)-1)==this.currentIndex){
						//已做过的题目按已做方式显示
						QuestionPageAdapter listadp = new QuestionPageAdapter(this,tmp,"doneSubject");
						listadp.notifyDataSetChanged();
						subjectListView.setAdapter(listadp);
					 	break;
					}else{
						QuestionPageAdapter listadp = new QuestionPageAdapter(this,question,this.mode);
						listadp.notifyDataSetChanged();
						subjectListView.setAdapter(listadp);
					}
				}
			}else{
				QuestionPageAdapter listadp = new QuestionPageAdapter(this,question,this.mode);
				listadp.notifyDataSetChanged();
				subjectListView.setAdapter(listadp);
			}
    }
    
    /**
     * 保存进度
     * @param subjectId
     * @param currentIndex
     */
	@SuppressWarnings("unchecked")
	public void saveProgress(String subjectId,String currentIndex){
		 // Writes currentIndex under subjectId in "ksxt". An entry already under that key is
		 // overwritten and other keys are untouched. commit writes synchronously, so the value is
		 // stored before onClick calls finish.
		 SharedPreferences sp = SubjectExerciseActivity.appContext.getSharedPreferences ("ksxt", 0); 
		 SharedPreferences.Editor editor = sp.edit();
		 if(sp!=null){
			 Map<String, String> ret =(Map)sp.getAll();
			   if(ret.size() == 0){
				   editor.putString(subjectId, currentIndex);
			   }else{
			    Set set = ret.keySet();
			    Iterator it = set.iterator();
			    while (it.hasNext()) {
			   	 String k = (String) it.next();
			   	 String v = ret.get(k);
			   	 if(subjectId.equals(k)){
			   		 editor.putString(subjectId, currentIndex);
			   	 }else{
			   		 editor.putString(subjectId, currentIndex);
			   	 }
			    }
			   }
		 }else{
			 editor.putString(subjectId, currentIndex);
		 }
		 
		 editor.commit();	
	}

	/*
	 * 设置数据项，回调函数
	 */
	@Override
	public void setData(List datas){
		if(datas!=null){
			// Renders the question at currentIndex, which is 0 on the first load. Options are
			// fetched by seqNo and remark, and groupQuestionsByChapter must run before the bucket
			// lookup. The bucket at the same index then becomes the question's items.
			Record question =(Record) this.chapter.questions.get(currentIndex);
			this.answerList = this.dbHelper.getOptionsByChapter(question.seqNo.toString(),question.remark);
			this.groupQuestionsByChapter();
			question.items  =(List)this.chapterGroups.get(this.currentIndex);
			showQuestion(question);
		}
	}
	
	/**
	 * 显示继续答题提示框
	 */	
	public void showResumeDialog(String currentknowledgeId){
			AlertDialogBuilder builder = new AlertDialogBuilder(SubjectExerciseActivity.this);
			builder.setTitle("提示");
			builder.setMessage("是否继续上次练习")
					.setPositiveButton("确定", new QuestionJumpListener(SubjectExerciseActivity.this,currentknowledgeId))
					.setNegativeButton("取消", new SubjectExerciseDismissListener(SubjectExerciseActivity.this));
			builder.create().show();
	}	
	
	/**
	 * 读取该项目信息
	 */	
	public String getPayInfo(String subjectcode){//根据subjectcode来判断是否已经购买过考试项目
		// Returns the "payInfo" value stored under subjectcode, or "false" when that key is absent
		// or the store is empty. showNextQuestion passes the user id here, so purchase state is
		// looked up per user.
		String isPay = "false";
		SharedPreferences sp = payInfoPrefs;
		Map<String, String> ret = (Map<String, String>) sp.getAll();
		Set set= ret.keySet();
		Iterator it = set.iterator();
		while (it.hasNext()) {
		     String k = (String) it.next();
		     String v = ret.get(k);
		     isPay = ret.get(subjectcode);
		}
		if(isPay==null){
			isPay = "false";
		}
	  return isPay;
	}
	
	/**
	 * 按章节分组
	 * @return
	 */
    public  List groupQuestionsByChapter(){
    	// Appends 150 buckets to chapterGroups. Bucket i holds every Account whose questionId is i
    	// + 1; for example, questionId 3 lands in bucket 2, which pairs with question index 2. Ids
    	// outside 1 to 150 fall into no bucket.
    	for (int i = 0; i < 150; i++) {
			List sublist = new ArrayList();
			for(int j = 0;j<this.answerList.size();j++){
				if(((Account) this.answerList.get(j)).questionId.intValue()==(i+1)){
					sublist.add((Account) this.answerList.get(j));
				}
			}	
			this.chapterGroups.add(sublist);
    	}
    	return this.chapterGroups;
    }

    /**
     * 关闭选择下拉窗口
     */	   
    public void clocePopMenu(View view){
		// Does nothing while popupWindow is null.
		if(this.popupWindow!=null){
			this.popupWindow.dismiss();		
		}
    }

	/**
	 * 显示上一题
	 */
    public void showPrevQuestion(){
    	// At the first question only a dialog is shown. Otherwise the index steps back and the
    	// matching bucket is reattached before rendering.
    	if(this.currentIndex>0){
    		this.currentIndex= this.currentIndex -1;
    		Record question =(Record) this.chapter.questions.get(currentIndex);
    		question.items  =(List)this.chapterGroups.get(this.currentIndex);
    		showQuestion(question);
    	}else{     		
			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			builder.setMessage("已经是第一题");
			builder.setTitle("提示");
			builder.create().show();
    	}
    }
    
    @Override  
    public boolean dispatchTouchEvent(MotionEvent ev) {  
        // Every touch goes to the gesture detector before normal dispatch, so flings are seen even
        // over the list and buttons. The detector's result does not change what is returned.
        this.gestureDetector.onTouchEvent(ev);  
        return super.dispatchTouchEvent(ev);  
    } 
    
    /**
     * 查看答案
     */
    public void showAnswer(){
    	// QuestionPageAdapter takes the mode when it is constructed, so setting the mode for this
    	// one showQuestion call and restoring examId afterwards affects only this render.
    	this.mode = "lookansewer";
		Record question =(Record) this.chapter.questions.get(this.currentIndex);
		showQuestion(question);
		this.mode = this.chapter.examId;
    }
    
    /**
     * 显示下一题
     */
    public void showNextQuestion() {
    	// The preference handles are refreshed on each call and must be set before getLoginUserId
    	// and getPayInfo read them. Steps from indices 0 to 8 are free, so ten questions can be
    	// viewed. From index 9 on, user "false" goes to LoginNewActivity with method "paylogin", a
    	// logged-in user with pay value "false" goes to PayPageActivity, and any other user
    	// advances.
    	payInfoPrefs = getSharedPreferences("payInfo",MODE_PRIVATE); //是否购买信息
    	userInfoPrefs = getSharedPreferences("userInfo",MODE_PRIVATE);//用户登录信息
  		userId =getLoginUserId();
  		if(!userId.equals("false")){
  			payStatus =this.getPayInfo(userId);
  		}else{
  			payStatus = "false";
  		}
    	// At the last question only a dialog is shown, whatever the login or pay state.
    	if(this.currentIndex<this.chapter.questions.size()-1){		   	
    		if(this.currentIndex<9){
    			this.currentIndex= this.currentIndex +1;
        		Record question =(Record) this.chapter.questions.get(currentIndex);        	
        		question.items  =(List)this.chapterGroups.get(this.currentIndex);
        		showQuestion(question);
     		}else if(userId.equals("false")){
     			Intent intent = new Intent(this,LoginNewActivity.class);
    			intent.putExtra("method", "paylogin");
            	startActivity(intent);
     		}else if(!userId.equals("false")&&payStatus.equals("false")){//判断用户是否登录并且是否购买，未登录不能购买和未购买不能
             		
				Intent intent = new Intent(this,PayPageActivity.class);
            	startActivity(intent);
     		}else{
    			this.currentIndex= this.currentIndex +1;
        		Record question =(Record) this.chapter.questions.get(currentIndex);        	
        		question.items  =(List)this.chapterGroups.get(this.currentIndex);
        		showQuestion(question);
    		}
    	}else{
			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			builder.setMessage("已经是最后一题");
			builder.setTitle("提示");
			builder.create().show();
				 	
    	}
    }

    /**
     * 收藏本题，再次点击取消收藏
     */
	public void toggleFavorite() {
		// The add and remove calls take the question's recordId and remark. favorite is the
		// favorite flag that showQuestion turns into the button label.
		Record question =(Record) this.chapter.questions.get(currentIndex);
		String exerciseId = question.recordId;
		String chapterId = question.remark;
		// The button's current label decides whether this adds or removes, so its text must stay
		// in step with favorite.
		if (this.favoriteButton.getText().equals(this.getString(R.string.favorite))) {
			boolean added = dbHelper.addFavorite(exerciseId, chapterId);
			if (added) {
				question.favorite = true;
				this.favoriteButton.setText(this
					.getString(R.string.cancelfavorite));
			}else{
				// On failure neither favorite nor the label changes, so the next tap tries the
				// same action again.
				Toast.makeText(SubjectExerciseActivity.this, "收藏失败",Toast.LENGTH_SHORT).show();
			}
		} else if (favoriteButton.getText().equals(
				this.getString(R.string.cancelfavorite))) {
			if (dbHelper.removeFavorite(exerciseId, chapterId)) {
				question.favorite = false;
				favoriteButton.setText(this.getString(R.string.favorite));
			}
			else{
				Toast.makeText(SubjectExerciseActivity.this, "取消收藏失败",Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * 注册滑动广播接收器
	 */
	public void registerSwipeReceiver() {
		IntentFilter filter = new IntentFilter();
		// Only broadcasts carrying nextPageAction reach pageReceiver.
		filter.addAction(nextPageAction);
		this.registerReceiver(pageReceiver, filter);
	}
	
	public String getLoginUserId(){
		// Returns "false" when the user store holds no "myuid"; otherwise it returns the value
		// stored under "myuid".
		SharedPreferences sp = userInfoPrefs;
		// userInfoPrefs is assigned only in showNextQuestion, so that call has to run before this
		// one.
		Map<String, String> ret = (Map<String, String>) sp.getAll();
		String userId = "false"; //默认为没有登录
		if(ret.size() == 0){
			return userId;
		}else{
	     Set set= ret.keySet();
	     Iterator it = set.iterator();
		 while (it.hasNext()) {
		     String k = (String) it.next();
		     String v = ret.get(k);
		     if (ret.get("myuid") != null) userId = ret.get("myuid");
		 }
		}
		return userId;
	}

    /*(non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     * 入口
     */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run first, because loadData and loadSavedProgress rely on the dbHelper,
		// chapter and appContext it sets.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subject_exercise);
		Log.d("jianghuan", "onCreate");
		this.initViews();	//初始化UI
		this.loadData();	//加载数据
		this.loadSavedProgress(this.chapter.score.toString());  //查找是否有保存的进度
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(pageReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.subject_exercise, menu);
		return true;
	}
	/*
	 * 按钮事件
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.PrePageBtn://上一题
				this.showPrevQuestion();
				break;
			case R.id.NextPageBtn://下一题
				this.showNextQuestion();
				break;
			case R.id.ShouCang://收藏
				this.toggleFavorite();
				break;
			case R.id.lookanswer://看答案
				this.showAnswer();
				break;
			case R.id.backbtn://退出
				// Saves the last rendered question's remark and seqNo as progress before closing.
				saveProgress(SubjectExerciseActivity.currentSubjectKey,Integer.toString(SubjectExerciseActivity.currentSubjectId));
				this.finish();
				break;	
		}
		
	}


	
	/*
	 * (non-Javadoc)
	 * @see android.view.GestureDetector.OnGestureListener#onDown(android.view.MotionEvent)
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.GestureDetector.OnGestureListener#onFling(android.view.MotionEvent, android.view.MotionEvent, float, float)
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		// Horizontal travel is the start x minus the end x: for example, 200 to 150 gives 50,
		// which is above 30, so it counts as a right-to-left swipe and is only logged. A
		// left-to-right swipe sets the slide transition. Neither changes the question, and false
		// is returned either way.
		if (e1.getX() - e2.getX() > swipeDistance && Math.abs(velocityX) > swipeVelocity) { // 当手指从右到左移动
			//left
			Log.d("jianghuan", "left");
	     } else if (e2.getX() - e1.getX() > swipeDistance && Math.abs(velocityX) > swipeVelocity) { // 当手指从左到右移动
	    	//right
     		this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			Log.d("jianghuan", "right");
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
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return gestureDetector.onTouchEvent(arg1);  
	}
}
