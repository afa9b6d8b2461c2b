/*
 * Shows one guide page as an expandable outline. onCreate must call initViews before loadData,
 * because initViews sets info and pageCache, which getData needs. loadData starts a DataLoadTask
 * that uses this activity as its DataCallback. getData returns the page either from the local
 * ExamDatabase cache or from the GetPListJson service, which it also caches. setData then fills
 * the ExpandableListView or shows a failure dialog, and always closes the loading dialog.
 */
package com.zy.medicalexaminationsystem;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.a.exam.OutlineExpandableAdapter;
import com.zy.common.AlertDialogBuilder;
import com.zy.common.ApiClient;
import com.zy.common.DataCallback;
import com.zy.common.DataLoadTask;
import com.zy.common.DialogHelper;
import com.zy.common.MyActivity;
import com.zy.common.MyApplication;
import com.zy.db.ExamDatabase;
import com.zy.model.Article;
import com.zy.model.Score;
import com.zy.model.Section;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class ZhiNanDetailActivity extends MyActivity implements View.OnClickListener,ExpandableListView.OnGroupClickListener,DataCallback{

    TextView backButton;
    TextView titleView;
    private ExpandableListView pageListView = null;
    private Dialog loadingDialog = null;
    MyApplication application = null;
    /**
     * groupItems and childItems are never filled in this class; the list content comes only from
     * the data handed to setData.
     */
    List groupItems = new ArrayList();
    List childItems = new ArrayList();
    OutlineExpandableAdapter  adapter;
    Article info;
    /**
     * Static and shared by every instance of this screen; it is the single parameter map handed to
     * DataLoadTask.
     */
    static HashMap requestParams = new HashMap();
    /**
     * Guide-page cache. It answers hasGuide and getGuidePage, keyed by the page subtitle, and
     * stores raw JSON responses through savePage.
     */
    private ExamDatabase  pageCache;
    
    private void loadData(){
        // The dialog is stored in a field, so setData can dismiss it once loading finishes.
        loadingDialog =  DialogHelper.createMessageDialog(this,"加载中...");
        DataLoadTask dataLoadTask = new DataLoadTask(this,loadingDialog,this);
        dataLoadTask.execute(new HashMap[]{requestParams});
    }
    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
    	// The activity is also logged in the database with type "Z" and the guide's id and
    	// subtitle each time the screen opens.
    	pageCache = new ExamDatabase(this);
        MyApplication.getInstance().addActivity(this);
    	// The "zhiNanInfo" extra is required; without extras or with a non-Article value this
    	// screen fails at startup.
    	info =  (Article) this.getIntent().getExtras().getSerializable("zhiNanInfo");
    	pageCache.addActivity("Z", info.id, info.subtitle);
    	backButton = (TextView)findViewById(R.id.backbtn);
    	backButton.setOnClickListener(this);
    	pageListView =(ExpandableListView) this.findViewById(R.id.list_pageCnt);
    	pageListView.setGroupIndicator(null);
    	pageListView.setOnGroupClickListener(this);
    	titleView = (TextView)findViewById(R.id.pageTitle);
		// Only the last dash-separated part is shown. For example, "A-B-C" gives the title "C",
		// while a subtitle with no dash is shown whole.
		if (info.subtitle.contains("-")) {
			String[] ts = info.subtitle.split("-");
			titleView.setText(ts[ts.length - 1]);
		} else {
        titleView.setText(info.subtitle);
		}
    }

    @Override
    public List getData() {
        HashMap params = new HashMap();
        params.put("pageName", info.subtitle);
        List pageCnt = new ArrayList();
        // The cache is checked first. The service is called only when no guide is stored for this
        // subtitle, and the page is then cached, so later visits work offline.
        if(!pageCache.hasGuide(info.subtitle)) {
            Object result = ApiClient.callService("GetPListJson", params, this, MyApplication.getServerUrl());
            if (result != null) {
                // This local info shadows the Article field, which is why the code below reaches
                // the subtitle through this.info.
                SoapObject info = (SoapObject) result;
                String response = info.getProperty(0).toString();
                if (response != null && !response.equals("[]")){
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        // The response becomes a single Section named after the subtitle. Each
                        // JSON row becomes a Score: Title goes to subject, Content to grade, and
                        // the integer Compared to points.
                        Section headSection = new Section();
                        headSection.sectionName =  this.info.subtitle;
                        List headerCnt = new ArrayList();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Score s = new Score();
                            s.subject =jsonObject.getString("Title");
                            s.grade =jsonObject.getString("Content");
                            s.points =jsonObject.getInt("Compared");
                            headerCnt.add(s);
                        }
                        headSection.items = headerCnt;
                        pageCnt.add(headSection);
                        // The raw JSON is cached only after every row parses, so a malformed
                        // response is never stored.
                        this.pageCache.savePage(this.info.subtitle,response);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        pageCnt = null;
                    }
                }else{
                    // An empty "[]" answer, a null SOAP result and a parse error all become null
                    // here, and so reach setData as an empty list.
                    pageCnt = null;
                }
            } else {
                pageCnt = null;
            }
        }else{
            pageCnt = this.pageCache.getGuidePage(this.info.subtitle);
        }
        // DataLoadTask skips setData for null, so a failed load arrives as an empty list
        return pageCnt == null ? new ArrayList() : pageCnt;
    }
    @Override
    public void setData(List data) {
        // An empty list is the only failure signal and produces the "加载内容失败" alert instead of a
        // list.
        if(data.size() > 0) {
            adapter = new OutlineExpandableAdapter(this, data);
            pageListView.setAdapter(adapter);
            // The number of groups expanded comes from the item count of the first Section, not
            // from the number of sections in data.
            for(int i = 0; i < ((Section)data.get(0)).items.size(); i++)
            {
                pageListView.expandGroup(i);
            }
        }else{
            AlertDialogBuilder   dialogBuilder = new AlertDialogBuilder(this);
            dialogBuilder.setMessage("加载内容失败!!!");
            dialogBuilder.setTitle("提示");
            dialogBuilder.create().show();
        }
        // Dismissed on both branches. This relies on loadData having created the dialog first.
        loadingDialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_nan_detail);
        initViews();
        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.zhi_nan_detail, menu);
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        // Returning false lets the list perform its default expand or collapse after the adapter
        // refresh.
        adapter.notifyDataSetChanged();
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.backbtn:
                finish();
                break;
        }
    }
}
