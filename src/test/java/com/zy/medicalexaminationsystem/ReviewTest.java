/*
 * Robolectric tests of the wrong-answer book and the favourites. The tests answer or star
 * questions in chapter practice, wait for the app's submit thread so its database writes are done,
 * and then open the book or the favourites from the home page. There, questions are answered,
 * removed or cleared, and row counts are checked in the exercis_error and exercis_favorite tables.
 * questionId tells which question a single-question screen shows from the Record behind its first
 * list item.
 */
package com.zy.medicalexaminationsystem;

import static com.zy.medicalexaminationsystem.ChapterPracticeTest.answer;
import static com.zy.medicalexaminationsystem.ChapterPracticeTest.count;
import static com.zy.medicalexaminationsystem.ChapterPracticeTest.openChapter;
import static com.zy.medicalexaminationsystem.ChapterPracticeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zy.model.Category;
import com.zy.model.Record;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
    /** Answers questions 1 to n of a chapter in chapter practice, wrongly where asked, then leaves. */
    static Activity practise(int chapter, boolean... wrong) throws Exception {
        // A right answer moves on by itself, so next is tapped only after a wrong one. For example
        // (0, true, false, true) answers questions 1 and 3 wrongly and question 2 rightly, which
        // books questions 1 and 3.
        Activity practice = openChapter(chapter);
        for (boolean w : wrong) {
            answer(practice, !w);
            if (w) {
                practice.findViewById(R.id.NextPageBtn).performClick();
            }
        }
        // The error rows are written on the submit thread, so it must end before a test reads the
        // book or the table.
        Screens.join("com.a.exam.SubmitThread");
        return practice;
    }

    static Activity home() throws Exception {
        return Screens.start(new Intent(Screens.app(), FirstPageActivity.class));
    }

    static int questionId(Activity screen) {
        // Reads the seqNo of the Record behind the first list item.
        return ((Record) ((ListView) screen.findViewById(R.id.SubjectList)).getAdapter().getItem(0)).seqNo;
    }

    @Test
    public void wrongAnswersFromPracticeCanBeAnsweredRemovedAndCleared() throws Exception {
        practise(0, true, false, true).finish();
        practise(1, true).finish();
        home().findViewById(R.id.entry_error).performClick();
        Activity book = Screens.next();
        Screens.idle(0);
        ListView chapters = (ListView) book.findViewById(R.id.SubjectList);
        assertEquals(2, chapters.getCount());
        // Chapter 0 holds the two booked questions, 1 and 3; chapter 1 holds one.
        assertEquals("2题", ((TextView) chapters.getChildAt(0).findViewById(R.id.numLabel)).getText());

        shadowOf(chapters).performItemClick(0);
        Activity wrongs = Screens.next();
        Screens.idle(0);
        assertEquals("1//2题", text(wrongs, R.id.PageNumTxt));
        assertEquals(1, questionId(wrongs));
        // A right answer moves on to the next wrong question, here question 3.
        answer(wrongs, true);
        assertEquals("2//2题", text(wrongs, R.id.PageNumTxt));
        assertEquals(3, questionId(wrongs));
        wrongs.findViewById(R.id.PrePageBtn).performClick();
        assertEquals(1, questionId(wrongs));

        // ChaKanJiLuBtn removes the current question from the book, leaving 1 of 1 with question
        // 3, and removing the last one finishes the screen.
        wrongs.findViewById(R.id.ChaKanJiLuBtn).performClick();
        assertEquals("1//1题", text(wrongs, R.id.PageNumTxt));
        assertEquals(3, questionId(wrongs));
        wrongs.findViewById(R.id.ChaKanJiLuBtn).performClick();
        assertTrue(wrongs.isFinishing());
        // The book reloads its chapters only on RESULT_OK, which leaves 1.
        shadowOf(book).receiveResult(shadowOf(book).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Screens.idle(0);
        assertEquals(1, chapters.getCount());

        // kaoShiJiLuBtn clears the whole book: no rows are listed and the table is empty.
        book.findViewById(R.id.kaoShiJiLuBtn).performClick();
        Screens.idle(0);
        assertEquals(0, chapters.getCount());
        assertEquals(0, count("select count(*) from exercis_error"));
    }

    @Test
    public void favouritesFromPracticeCanBeAnsweredAndRemoved() throws Exception {
        Activity practice = openChapter(0);
        // Stars question 1, moves two questions on and stars question 3, so two favourites are
        // stored.
        practice.findViewById(R.id.ShouCang).performClick();
        practice.findViewById(R.id.NextPageBtn).performClick();
        practice.findViewById(R.id.NextPageBtn).performClick();
        practice.findViewById(R.id.ShouCang).performClick();
        practice.finish();

        home().findViewById(R.id.entry_favorite).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A null parent is enough for the adapter to build the chapter row that shows the count.
        assertEquals("2题", ((TextView) dialog.getListView().getAdapter().getView(0, null, null).findViewById(R.id.numLabel)).getText());
        shadowOf(dialog.getListView()).performItemClick(0);
        Activity favourites = Screens.next();
        Screens.idle(0);
        assertEquals("1//2题", text(favourites, R.id.PageNumTxt));
        // A right answer moves on to question 3. Tapping ShouCang then unstars the current
        // question, so 1 of 1 is left with question 1, and unstarring the last favourite finishes
        // the screen.
        answer(favourites, true);
        assertEquals(3, questionId(favourites));
        favourites.findViewById(R.id.ShouCang).performClick();
        assertEquals("1//1题", text(favourites, R.id.PageNumTxt));
        assertEquals(1, questionId(favourites));
        favourites.findViewById(R.id.ShouCang).performClick();
        assertTrue(favourites.isFinishing());
        assertEquals(0, count("select count(*) from exercis_favorite"));
    }

    @Test
    public void aWrongAnswerIsBookedOnceAndAnEmptyChapterSaysSo() throws Exception {
        Activity practice = openChapter(0);
        answer(practice, false);
        practice.finish();
        practice = openChapter(0);
        // Reopening the chapter shows a dialog, and it is dismissed before answering.
        ShadowDialog.getLatestDialog().dismiss();
        // The same question is answered wrongly a second time, yet the table holds one row.
        answer(practice, false);
        Screens.join("com.a.exam.SubmitThread");
        assertEquals(1, count("select count(*) from exercis_error"));

        ErrorSubjectListActivity book = (ErrorSubjectListActivity) Screens.start(new Intent(Screens.app(), ErrorSubjectListActivity.class));
        Category empty = new Category();
        empty.count = 0;
        // A chapter with a count of 0 is put in front and clicked directly, so the book shows its
        // empty message and starts no screen.
        book.errorSubjects.add(0, empty);
        book.onItemClick(null, null, 0, 0);
        assertEquals("未做错过试题!!!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText());
        assertEquals(null, shadowOf(book).getNextStartedActivity());
    }
}
