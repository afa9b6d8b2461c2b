/*
 * Tests the exam guide screens. open taps a list row and returns the screen it started, detail
 * starts ZhiNanDetailActivity for the page named by an Article's subtitle, and sections reads that
 * screen's expandable list. The tests walk from categories down to pages, and fetch a page missing
 * from EIS_ZHINAN_PAGE from the test server, then cache it. They also reload the root list by
 * pulling it down after a row is inserted straight into exam_guide.
 */
package com.zy.medicalexaminationsystem;

import static com.zy.medicalexaminationsystem.ChapterPracticeTest.count;
import static com.zy.medicalexaminationsystem.ChapterPracticeTest.text;
import static com.zy.medicalexaminationsystem.MockExamTest.message;
import static com.zy.medicalexaminationsystem.OutlineTest.name;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.zy.model.Article;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    @Rule
    public final Screens.Server server = new Screens.Server();

    /**
     * Returns whatever Screens.next() gives. The browsing test expects null when the click started
     * no screen.
     */
    static Activity open(Activity list, int position) throws Exception {
        shadowOf((ListView) list.findViewById(R.id.SubjectList)).performItemClick(position);
        Screens.idle(0);
        return Screens.next();
    }

    /**
     * Only subtitle is set, and it names the page the detail screen loads.
     */
    static Activity detail(String page) throws Exception {
        Article article = new Article();
        article.subtitle = page;
        Activity detail = Screens.start(new Intent(Screens.app(), ZhiNanDetailActivity.class).putExtra("zhiNanInfo", article));
        Screens.idle(0);
        return detail;
    }

    static ExpandableListView sections(Activity detail) {
        return (ExpandableListView) detail.findViewById(R.id.list_pageCnt);
    }

    @Test
    public void browseCategoriesAndPages() throws Exception {
        Screens.start(new Intent(Screens.app(), FirstPageActivity.class)).findViewById(R.id.entry_guide).performClick();
        Activity root = Screens.next();
        Screens.idle(0);
        assertEquals("考试介绍", name(root, R.id.SubjectList, 0));
        Activity intro = open(root, 0);
        assertEquals("考试介绍", text(intro, R.id.pageTitle));
        assertEquals("报名条件", name(intro, R.id.SubjectList, 0));

        Activity page = open(intro, 0);
        assertEquals("报名条件", text(page, R.id.pageTitle));
        assertEquals(2, sections(page).getExpandableListAdapter().getGroupCount());
        // Both sections of the page start expanded.
        assertTrue(sections(page).isGroupExpanded(0) && sections(page).isGroupExpanded(1));
        assertEquals("学历要求", sections(page).getExpandableListAdapter().getGroup(0));

        Activity subjects = open(intro, 2);
        assertEquals("考试科目", text(subjects, R.id.pageTitle));
        assertTrue(open(subjects, 0) instanceof ZhiNanDetailActivity);
        // Row 1 opens no screen; instead a notice appears, which message() reads.
        assertEquals(null, open(subjects, 1));
        assertEquals("未找相关信息", message());
    }

    @Test
    public void aPageNotBundledIsFetchedFromTheServerAndCached() throws Exception {
        Activity page = detail("考试科目-临床医学");
        assertEquals(2, sections(page).getExpandableListAdapter().getGroupCount());
        assertEquals("科目", sections(page).getExpandableListAdapter().getGroup(0));
        // The fetched page is stored under its name, so exactly one row now exists for it.
        assertEquals(1, count("select count(*) from EIS_ZHINAN_PAGE where EZP_ID='考试科目-临床医学'"));

        // A page the server does not have leaves a load-failure notice.
        detail("没有这一页");
        assertEquals("加载内容失败!!!", message());
    }

    @Test
    public void pullingTheListDownReloadsIt() throws Exception {
        Activity root = Screens.start(new Intent(Screens.app(), ZhiNanActivity.class));
        ListView list = (ListView) root.findViewById(R.id.SubjectList);
        assertEquals(3, list.getCount());
        // The row is written straight into the database after the list has loaded, so only a
        // reload can show it.
        Screens.app().openOrCreateDatabase("mediastinus.db", 0, null)
                .execSQL("insert into exam_guide values ('4','cat','新增分类','-1')");
        long time = SystemClock.uptimeMillis();
        // The pointer goes down at y=10, jumps to 310, then moves to 320 and lifts: a 300-pixel
        // pull followed by a small further move.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 50, 310, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, 50, 320, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, 50, 320, 0));
        // Idling 1000 ms runs the refresh's posted work before the new count is read.
        Screens.idle(1000);
        assertEquals(4, list.getCount());
        // The refresh records a time under updated_at-1 in the default preferences. The default of
        // -1 is the value returned when nothing was written.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(root).getLong("updated_at-1", -1) > 0);
    }
}
