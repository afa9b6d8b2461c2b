/*
 * Home screen: ten entry views share one click handler that starts the matching screen or opens a
 * dialog. Purchase state lives in the static payState, which is reloaded from payInfo preferences
 * on each resume and also set by PayPageActivity. showBuyPrompt branches on it and on the
 * logged-in user id. The favorites dialog keeps its list in a field so the dialog callback can map
 * a tapped row back to a chapter.
 */
package com.zy.medicalexaminationsystem;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.a.exam.QuestionCountAdapter;
import com.zy.common.MyActivity;
import com.zy.common.MyApplicationSetUp;
import com.zy.db.ExamDatabase;
import com.zy.model.Notice;

import java.io.Serializable;
import java.util.List;

/**
 * 应用：首页，各学习功能的入口，以及登录、购买提示
 */
public class FirstPageActivity extends MyActivity implements View.OnClickListener, DialogInterface.OnClickListener {
	/** 当前登录用户是否已购买 "true"/"false" **/
	static String payState = "false";
	private ExamDatabase dbHelper;
	/**
	 * Filled each time the favorites dialog opens; the row index passed to
	 * onClick(DialogInterface, int) indexes this same list.
	 */
	List favoriteChapters;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_page);
		dbHelper = new ExamDatabase(this);
		// Every id here must exist in the layout; otherwise findViewById returns null and setting
		// the listener throws.
		int[] entries = { R.id.entry_exercise, R.id.entry_simulate, R.id.entry_record, R.id.entry_error,
				R.id.entry_favorite, R.id.entry_outline, R.id.entry_outline_tree, R.id.entry_guide,
				R.id.entry_buy, R.id.entry_setup };
		for (int id : entries) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MyApplicationSetUp app = (MyApplicationSetUp) getApplication();
		// Keyed by user id, so a purchase belongs to one account; a user with no entry counts as
		// not purchased.
		payState = getSharedPreferences("payInfo", MODE_PRIVATE).getString(app.getLoginUserId(), "false");
		// 后台查询当前用户已购买的项目
		app.loadMenuIds(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.entry_exercise:
			startActivity(new Intent(this, SubjectExerciseListActivity.class));
			break;
		case R.id.entry_simulate:
			startActivity(new Intent(this, SimulateExamIntroduceActivity.class));
			break;
		case R.id.entry_record:
			startActivity(new Intent(this, SimulateExamRecordActivity.class));
			break;
		case R.id.entry_error:
			startActivity(new Intent(this, ErrorSubjectListActivity.class));
			break;
		case R.id.entry_favorite:
			showFavorites();
			break;
		case R.id.entry_outline:
		case R.id.entry_outline_tree:
			openOutline(v.getId());
			break;
		case R.id.entry_guide:
			startActivity(new Intent(this, ZhiNanActivity.class));
			break;
		case R.id.entry_buy:
			showBuyPrompt();
			break;
		case R.id.entry_setup:
			startActivity(new Intent(this, SetUpActivity.class));
			break;
		}
	}

	/** 考试大纲从根节点开始；大纲总览显示根节点下两级 **/
	private void openOutline(int entry) {
		// Parent id -1 selects the top-level nodes, and only the first one is used.
		List roots = dbHelper.getChildOutlines("-1");
		if (roots.size() == 0) {
			Toast.makeText(this, "暂无大纲", Toast.LENGTH_SHORT).show();
			return;
		}
		Notice root = (Notice) roots.get(0);
		Intent intent = new Intent();
		if (entry == R.id.entry_outline) {
			intent.setClass(this, OutLineDetailActivity.class);
			intent.putExtra("TreeNodeInfo", root);
		} else {
			intent.setClass(this, SubjectOutLineActivity.class);
			// The extra must be Serializable, so the list returned for the tree has to be
			// serializable at run time.
			intent.putExtra("TreeNodeInfoList", (Serializable) dbHelper.getOutlineTree(root.noticeId));
		}
		startActivity(intent);
	}

	private void showFavorites() {
		favoriteChapters = dbHelper.getFavoriteChapters();
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("我的收藏");
		if (favoriteChapters.size() == 0) {
			builder.setMessage("暂无收藏的试题").setPositiveButton("确定", new FirstPageCloseListener(this));
		} else {
			// This activity is the list listener, so a tap reaches onClick(DialogInterface, int)
			// below.
			builder.setAdapter(new QuestionCountAdapter(this, favoriteChapters), this);
		}
		builder.create().show();
	}

	/** 收藏的章节被选中 **/
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(this, MyFavoritySubjectsActivity.class);
		intent.putExtra("MyFavoriteInfo", (Serializable) favoriteChapters.get(which));
		startActivity(intent);
	}

	/** 未登录先登录，登录未购买则购买，已购买给出提示 **/
	private void showBuyPrompt() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("提示");
		// An empty user id means nobody is logged in.
		if (((MyApplicationSetUp) getApplication()).getLoginUserId().equals("")) {
			builder.setMessage("购买完整版需要先登录，是否登录？")
					.setPositiveButton("登录", new LoginOnConfirmListener(this))
					.setNegativeButton("取消", new LoginOnCancelListener(this));
		} else if (payState.equals("false")) {
			// Reached only when someone is logged in and payState is exactly false; any other
			// stored value skips this offer.
			builder.setMessage("免费版只能练习每章前10题，是否购买完整版？")
					.setPositiveButton("购买", new PayOnConfirmListener(this))
					.setNegativeButton("取消", new PayOnCancelListener(this));
		} else {
			builder.setMessage("您已购买完整版").setPositiveButton("确定", new FirstPageNoticeListener(this));
		}
		builder.create().show();
	}
}
