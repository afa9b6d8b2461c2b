/*
 * Builds a visit history by opening a practice chapter twice, then the outline and a guide page,
 * and checks what the FirstActivityActivity tab shows for it. The tab must list each visit once,
 * open each row to the right screen, and empty its list when button1 is tapped. Each step relies
 * on Screens.next() returning the screen the previous tap started. Screens.idle(0) must run first
 * so that queued work has finished before views are read.
 */
package com.zy.medicalexaminationsystem;

import static com.zy.medicalexaminationsystem.ChapterPracticeTest.openChapter;
import static com.zy.medicalexaminationsystem.ChapterPracticeTest.text;
import static com.zy.medicalexaminationsystem.OutlineTest.home;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActiveTabTest {
    @Test
    public void visitsAppearOnTheTabReopenAndClear() throws Exception {
        // The same chapter is opened twice so that the three-row count below shows a repeated
        // visit is kept only once.
        openChapter(0).finish();
        openChapter(0).finish();
        home().findViewById(R.id.entry_outline).performClick();
        Screens.next().finish();
        home().findViewById(R.id.entry_guide).performClick();
        Activity guide = Screens.next();
        // The guide list is idled before the click so its rows exist when position 0 is clicked.
        Screens.idle(0);
        shadowOf((ListView) guide.findViewById(R.id.SubjectList)).performItemClick(0);
        Activity intro = Screens.next();
        Screens.idle(0);
        shadowOf((ListView) intro.findViewById(R.id.SubjectList)).performItemClick(0);
        Screens.next().finish();

        Activity tab = Screens.start(new Intent(Screens.app(), FirstActivityActivity.class));
        ListView list = (ListView) tab.findViewById(R.id.SubjectList);
        // The three rows are the chapter, the outline and the guide page, in the order they were
        // visited, as the names array lists them.
        assertEquals(3, list.getCount());
        String[] names = { "生理学", "执业医师考试大纲", "考试介绍-报名条件" };
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) list.getChildAt(i).findViewById(R.id.Name)).getText());
        }

        shadowOf(list).performItemClick(0);
        Activity practice = Screens.next();
        Screens.idle(0);
        // Reopening the chapter raises a dialog that must be dismissed before the page counter is
        // read back at question 1 of 44.
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("1//44题", text(practice, R.id.PageNumTxt));
        shadowOf(list).performItemClick(1);
        Activity outline = Screens.next();
        Screens.idle(0);
        assertEquals("执业医师考试大纲", text(outline, R.id.pageTitle));
        assertEquals(2, ((ListView) outline.findViewById(R.id.SubjectList)).getCount());
        shadowOf(list).performItemClick(2);
        Activity page = Screens.next();
        Screens.idle(0);
        assertEquals("学历要求", ((ExpandableListView) page.findViewById(R.id.list_pageCnt)).getExpandableListAdapter().getGroup(0));

        tab.findViewById(R.id.button1).performClick();
        Screens.idle(0);
        // The same list view is kept, so its count drops to zero once the clear button's work has
        // run.
        assertEquals(0, list.getCount());
    }
}
