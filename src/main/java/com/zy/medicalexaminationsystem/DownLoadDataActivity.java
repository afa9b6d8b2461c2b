/*
 * Screen of paired load and clear buttons for the local exam database. Each load shows a message
 * dialog, stores it in loadingDialog and starts an import task with this activity and a URL built
 * from dataUrl, a tp value naming the data set, and appId. Each clear calls an ExamDatabase delete
 * directly on the UI thread. onCreate must run before any click, since it creates dataManager and
 * reads appId, and onClick routes each button id to one of these methods.
 */
package com.zy.medicalexaminationsystem;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import com.zy.common.DialogHelper;
import com.zy.common.MyApplication;
import com.zy.db.ExamDatabase;
import com.zy.model.Article;
import com.zy.model.Exam;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DownLoadDataActivity extends Activity implements View.OnClickListener {
	Button kaoShiJiLuBtn;
	Button loadZhiNanBtn;
	Button loadSubjectBtn;
	Button loadZhiNanPageBtn;

	Button clearOutLineBtn;
	Button clearZhiNanBtn;
	Button clearSubjectBtn;
	Button clearZhiNanPageBtn;

	Button loadExamChapterBtn;
	
	Button clearZhangJieBtn;
	
	Button loadOutLineBookBtn;
	Button clearOutLineBookBtn;
	Button loadExamBookBtn;
	Button clearExamBookBtn;
	
	
	/**
	 * Holds MyApplication.getVersion(), which onCreate sets; it goes into the appid query
	 * parameter.
	 */
	String appId = null;
	// 数据服务地址，可由系统属性 medexam.data.url 指定
	String dataUrl = System.getProperty("medexam.data.url", "http://192.168.1.111:81/EisService/EisLoadData.aspx");
	/**
	 * Each load replaces this, so it refers to the most recently shown dialog.
	 */
	Dialog loadingDialog = null;
	/**
	 * Guide page downloads still running; the last one to finish dismisses the dialog.
	 */
	int pendingPageTasks = 0;

	List nodeList = new ArrayList();
	List guideList = new ArrayList();
	List chapterList = new ArrayList();

	/**
	 * loadSubject sets this just before a ChapterImportTask starts; it stays null when no chapter
	 * lacks subjects.
	 */
	Exam selectedChapter = null;

	ExamDatabase dataManager;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.down_load_data, menu);
		return true;
	}
	/**
	 * Clears run synchronously on the UI thread with no dialog, unlike the loads.
	 */
	private void clearOutLineBook(){
		dataManager.clearOutlineEntries();
	}
	private void clearExamBook(){
		dataManager.clearExamBooks();
	}
	private void loadExamBook() {			
		loadingDialog = DialogHelper.createMessageDialog(this, "加载中...");
		loadingDialog.show();
		// Builds a URL of the form dataUrl?tp=Exam_Book&appid=appId; the other loads differ only
		// in tp and their extra parameters.
		new ExamImportTask(this).execute(new String[] { dataUrl + "?tp=Exam_Book&appid=" + appId });
	}
	private void loadOutLineBook() {
		loadingDialog = DialogHelper.createMessageDialog(this, "加载中...");
		loadingDialog.show();		
		
		new OutlineImportTask(this).execute(new String[] { dataUrl + "?tp=OutLine_Book&appid=" + appId });	
		
	}
	/**
	 * Starts one DownloadGuideTask per guide titled "page" whose subtitle is not already among the
	 * stored page ids. These tasks can run concurrently under one dialog, which closes at once when
	 * none is started.
	 */
	public void loadZhiNanPage() {
		// Reads the stored guides and the ids of pages already downloaded, so only missing pages
		// are fetched.
		List avalibleZhinanEntries = dataManager.getGuides(null);
		List zhiNanPageIdsFixed = dataManager.getZhinanPageIds();
		loadingDialog = DialogHelper.createMessageDialog(this, "加载中...");
		loadingDialog.show();
		for (Iterator iterator = avalibleZhinanEntries.iterator(); iterator.hasNext();) {
			Article article = (Article) iterator.next();
			// Only entries titled page count. The subtitle is both the id checked against stored
			// pages and the filename parameter, so a page whose subtitle is already stored is
			// skipped.
			if (article.title.equals("page") && !zhiNanPageIdsFixed.contains(article.subtitle)) {
				pendingPageTasks++;
				// URLEncoder.encode without a charset uses the platform default and turns a space
				// into + and a slash into %2F, so a subtitle such as a b/c is sent as a+b%2Fc.
				new DownloadGuideTask(this, article)
						.execute(new String[] { dataUrl + "?tp=ZhiNanPage&filename="
								+ URLEncoder.encode(article.subtitle) });
			}
		}
		if (pendingPageTasks == 0)
			loadingDialog.dismiss();
	}


	/**
	 * Imports only the first chapter lacking subjects, so each click advances by one chapter. When
	 * every chapter has subjects, selectedChapter stays null and no dialog or task starts.
	 */
	public void loadSubject() {
		// Walks the chapters in list order. With chapter A having subjects and B and C lacking
		// them, one click imports B, and the next click after B's subjects are stored imports C.
		List chapters = dataManager.getChapters();
		selectedChapter = null;
		int i = 0;
		do {
			if(i >= chapters.size()){
				break;	
			}else{
				Exam chapter = (Exam) chapters.get(i);
				if(!dataManager.hasSubjects(chapter.examId))
				{		
					selectedChapter = chapter;
					loadingDialog = DialogHelper.createMessageDialog(this, "加载中...");
					loadingDialog.show();
					// The chapter id is URL-encoded and sent as the filename parameter.
					new ChapterImportTask(this).execute(new String[] { dataUrl + "?tp=exam&filename="+ URLEncoder.encode(selectedChapter.examId)+"&&appid="+  appId });	
					break;			
				}
			
				i++;
			}
						
		}while(true);

	}
	private void clearSubject() {
		dataManager.clearSubjects();
	}

	private void loadOutLine() {
		loadingDialog = DialogHelper.createMessageDialog(this, "加载中...");
		loadingDialog.show();		
		
		new ImportNodesTask(this).execute(new String[] { dataUrl + "?tp=outLine&appid=" + appId });		

	}

	private void clearOutLine() {		
		dataManager.clearOutlines();

	}

	private void loadZhiNan() {
		loadingDialog = DialogHelper.createMessageDialog(this, "加载中...");
		loadingDialog.show();		
		
		new ImportCategoriesTask(this).execute(new String[] { dataUrl + "?tp=ZhiNan&appid=" + appId });	

	}

	private void clearZhiNan() {
		dataManager.deleteGuide(null);
	}

	private void clearZhiNanPage() {
		dataManager.deletePage(null);
		
	}
	/**
	 * Unlike the other loads, the chapter request is described by a parameter map rather than a
	 * prebuilt URL.
	 */
	private void loadExamChapter() {
		loadingDialog = DialogHelper.createMessageDialog(this, "下载试题章节...");
		loadingDialog.show();
		// The same map instance goes to both the task constructor and execute, so both see the
		// same occupation and appid entries.
		HashMap params = new HashMap();
		params.put("occupationFir","执业医师");
		params.put("occupationTwo","执业医师");
		params.put("occupationThr","");
		params.put("appid",appId);
		new InsertChaptersTask(this, params).execute(new HashMap[]{params});
	}
	
	private void clearZhangJie(){
		dataManager.deleteChapter(null);

	}
	

	@Override
	public void onClick(View v) {
		// Each case maps one button to one load or clear method; ids not listed here are ignored.
		switch (v.getId()) {
		case R.id.loadExamBookBtn:
			loadExamBook();
			break;
		case R.id.clearExamBookBtn:
			clearExamBook();
			break;
		case R.id.loadOutLineBookBtn:
			loadOutLineBook();
			break;
		case R.id.clearOutLineBookBtn:
			clearOutLineBook();
			break;
		// kaoShiJiLuBtn is wired to the outline import.
		case R.id.kaoShiJiLuBtn:
			this.loadOutLine();
			break;
		case R.id.clearOutLineBtn:
			this.clearOutLine();
			break;
		case R.id.loadZhiNanBtn:
			this.loadZhiNan();
			break;
		case R.id.clearZhiNanBtn:
			this.clearZhiNan();
			break;
		case R.id.loadSubjectBtn:
			this.loadSubject();
			break;
		case R.id.clearSubjectBtn:
			this.clearSubject();
			break;
		case R.id.loadZhiNanPageBtn:
			this.loadZhiNanPage();
			break;
		case R.id.clearZhiNanPageBtn:
			this.clearZhiNanPage();
			break;
		case R.id.loadExamChapterBtn:
			this.loadExamChapter();
			break;
		case R.id.clearZhangJieBtn:
			this.clearZhangJie();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_down_load_data);
		
		// dataManager and appId are set before any listener is attached, so every handler can rely
		// on them.
		this.dataManager = new ExamDatabase(this);
		this.appId = MyApplication.getVersion();
		kaoShiJiLuBtn = (Button) this.findViewById(R.id.kaoShiJiLuBtn);
		kaoShiJiLuBtn.setOnClickListener(this);

		loadZhiNanBtn = (Button) this.findViewById(R.id.loadZhiNanBtn);
		loadZhiNanBtn.setOnClickListener(this);

		loadSubjectBtn = (Button) this.findViewById(R.id.loadSubjectBtn);
		loadSubjectBtn.setOnClickListener(this);

		loadZhiNanPageBtn = (Button) this.findViewById(R.id.loadZhiNanPageBtn);
		loadZhiNanPageBtn.setOnClickListener(this);

		loadExamChapterBtn = (Button) this.findViewById(R.id.loadExamChapterBtn);
		loadExamChapterBtn.setOnClickListener(this);
		
		clearOutLineBtn = (Button) this.findViewById(R.id.clearOutLineBtn);
		clearOutLineBtn.setOnClickListener(this);

		clearZhiNanBtn = (Button) this.findViewById(R.id.clearZhiNanBtn);
		clearZhiNanBtn.setOnClickListener(this);

		clearSubjectBtn = (Button) this.findViewById(R.id.clearSubjectBtn);
		clearSubjectBtn.setOnClickListener(this);

		clearZhiNanPageBtn = (Button) this.findViewById(R.id.clearZhiNanPageBtn);
		clearZhiNanPageBtn.setOnClickListener(this);
		
		clearZhangJieBtn = (Button) this.findViewById(R.id.clearZhangJieBtn);
		clearZhangJieBtn.setOnClickListener(this);
		
		loadOutLineBookBtn = (Button) this.findViewById(R.id.loadOutLineBookBtn);
		loadOutLineBookBtn.setOnClickListener(this);

		clearOutLineBookBtn = (Button) this.findViewById(R.id.clearOutLineBookBtn);
		clearOutLineBookBtn.setOnClickListener(this);

		loadExamBookBtn = (Button) this.findViewById(R.id.loadExamBookBtn);
		loadExamBookBtn.setOnClickListener(this);

		clearExamBookBtn = (Button) this.findViewById(R.id.clearExamBookBtn);
		clearExamBookBtn.setOnClickListener(this);
	}

}
