/*
 * Robolectric tests of outline browsing. The user goes from the home page to a root list of two
 * subjects, then to a level screen whose leaf rows show a FenShuTxt guide link and whose branch
 * rows hide it, then to a screen of leaves. From a leaf, FenShuTxt opens a guide page and numLabel
 * opens its questions, while a missing guide or missing questions give a dialog instead. The
 * ListView rows are also reused through the adapter to check that recycled views rebind both their
 * look and their click targets. A second test opens the two-level overview tree.
 */
package com.zy.medicalexaminationsystem;

import static com.zy.medicalexaminationsystem.ChapterPracticeTest.answer;
import static com.zy.medicalexaminationsystem.ChapterPracticeTest.text;
import static com.zy.medicalexaminationsystem.MockExamTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OutlineTest {
    static Activity home() throws Exception {
        return Screens.start(new Intent(Screens.app(), FirstPageActivity.class));
    }

    /**
     * Idles first so background loading has filled the list. getChildAt indexes the visible
     * children, which equal adapter positions only while the list is not scrolled.
     */
    static View row(Activity screen, int list, int position) throws Exception {
        Screens.idle(0);
        return ((ListView) screen.findViewById(list)).getChildAt(position);
    }

    static String name(Activity screen, int list, int position) throws Exception {
        return ((TextView) row(screen, list, position).findViewById(R.id.Name)).getText().toString();
    }

    @Test
    public void browseTheOutlineToGuidePagesAndQuestions() throws Exception {
        home().findViewById(R.id.entry_outline).performClick();
        Activity root = Screens.next();
        assertEquals("基础医学", name(root, R.id.SubjectList, 0));
        assertEquals("临床医学", name(root, R.id.SubjectList, 1));
        shadowOf((ListView) root.findViewById(R.id.SubjectList)).performItemClick(0);
        Activity level = Screens.next();
        View leaf = row(level, R.id.SubjectList, 0);
        // Row 1 is a branch, so its guide link is hidden; row 0 is a leaf and shows it.
        assertEquals(View.GONE, row(level, R.id.SubjectList, 1).findViewById(R.id.FenShuTxt).getVisibility());
        assertEquals(View.VISIBLE, leaf.findViewById(R.id.FenShuTxt).getVisibility());
        // This leaf has no guide, so the tap gives a dialog and starts no screen.
        leaf.findViewById(R.id.FenShuTxt).performClick();
        Screens.idle(0);
        assertEquals("未找到相关指南", message());
        // Rows recycled between a leaf and a branch show and open their own notice.
        ListView levels = (ListView) level.findViewById(R.id.SubjectList);
        assertEquals(View.VISIBLE, levels.getAdapter().getView(1, leaf, levels).findViewById(R.id.textView3).getVisibility());
        // Binding leaf data back onto the view just used for a branch must give it a leaf's click
        // behaviour again, so clicking the row as a whole starts nothing.
        levels.getAdapter().getView(0, leaf, levels).performClick();
        assertEquals(null, shadowOf(level).getNextStartedActivity());
        // A branch row opens the next level's screen when it is clicked.
        row(level, R.id.SubjectList, 1).performClick();
        Activity leaves = Screens.next();
        assertEquals("生理学-内分泌", name(leaves, R.id.listView1, 0));
        assertEquals(View.VISIBLE, row(leaves, R.id.listView1, 0).findViewById(R.id.FenShuTxt).getVisibility());

        row(leaves, R.id.listView1, 0).findViewById(R.id.FenShuTxt).performClick();
        Screens.idle(0);
        Activity page = Screens.next();
        assertEquals("内分泌", text(page, R.id.pageTitle));
        ExpandableListView sections = (ExpandableListView) page.findViewById(R.id.list_pageCnt);
        assertEquals(2, sections.getExpandableListAdapter().getGroupCount());
        // The page has two sections and only its second one is checked as expanded.
        assertTrue(sections.isGroupExpanded(1));

        ListView leafList = (ListView) leaves.findViewById(R.id.listView1);
        // Passing row 0's live child as convertView rebinds that very view to position 1. Its
        // guide link must then open position 1's page, not position 0's.
        View recycled = leafList.getAdapter().getView(1, row(leaves, R.id.listView1, 0), leafList);
        recycled.findViewById(R.id.FenShuTxt).performClick();
        Screens.idle(0);
        assertEquals("维生素", text(Screens.next(), R.id.pageTitle));
        // Binds position 0 back onto the same child so later row(leaves, ..., 0) calls read
        // position 0 again.
        leafList.getAdapter().getView(0, recycled, leafList);

        row(leaves, R.id.listView1, 0).findViewById(R.id.numLabel).performClick();
        Screens.idle(0);
        Activity questions = Screens.next();
        Screens.idle(0);
        // This leaf has 28 questions and the screen opens on the first one.
        assertEquals("1//28题", text(questions, R.id.PageNumTxt));
        answer(questions, false);
        // After a wrong answer the row's textView5 becomes visible.
        assertEquals(View.VISIBLE, row(questions, R.id.SubjectList, 0).findViewById(R.id.textView5).getVisibility());
        questions.findViewById(R.id.NextPageBtn).performClick();
        assertEquals("2//28题", text(questions, R.id.PageNumTxt));
        answer(questions, true);

        // Row 2 of the level screen leads to leaves whose row 1 has neither a guide nor questions,
        // and each link gives its own dialog.
        row(level, R.id.SubjectList, 2).performClick();
        leaves = Screens.next();
        row(leaves, R.id.listView1, 1).findViewById(R.id.FenShuTxt).performClick();
        Screens.idle(0);
        assertEquals("未找到相关指南", message());
        row(leaves, R.id.listView1, 1).findViewById(R.id.numLabel).performClick();
        Screens.idle(0);
        assertEquals("未找到相关试题", message());
    }

    @Test
    public void overviewShowsTheTopTwoLevelsExpanded() throws Exception {
        home().findViewById(R.id.entry_outline_tree).performClick();
        Activity overview = Screens.next();
        Screens.idle(0);
        ExpandableListView tree = (ExpandableListView) overview.findViewById(R.id.subject_outlinellist);
        // Both top groups have 3 children each and are both expanded when the screen opens.
        assertEquals(2, tree.getExpandableListAdapter().getGroupCount());
        assertEquals(3, tree.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(3, tree.getExpandableListAdapter().getChildrenCount(1));
        assertTrue(tree.isGroupExpanded(0) && tree.isGroupExpanded(1));
    }
}
