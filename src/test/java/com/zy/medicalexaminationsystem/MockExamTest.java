/*
 * Robolectric tests of the mock exam, driven screen by screen through Screens and the answer,
 * confirm and text helpers of ChapterPracticeTest. startExam goes from the home page through the
 * intro screen into a fresh paper, and the tests then answer questions, let countdown time pass
 * with Screens.idle and submit through a confirm dialog. They go on to check the result screen,
 * the answer sheet grid and the review screen, or the list of stored exam records. message reads
 * the newest dialog's text and cellColor reads one answer-sheet cell's colour.
 */
package com.zy.medicalexaminationsystem;

import static com.zy.medicalexaminationsystem.ChapterPracticeTest.answer;
import static com.zy.medicalexaminationsystem.ChapterPracticeTest.confirm;
import static com.zy.medicalexaminationsystem.ChapterPracticeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MockExamTest {
    @Before
    public void newProcess() {
        // SimulateExamActivity keeps its subjects in a static list, so it is emptied before each
        // test to give every test the state of a new process.
        SimulateExamActivity.sharedSubjects.clear();
    }

    /**
     * No user is signed in, so the intro screen must show the signed-out label. The closing
     * idle(0) lets the paper's background loading finish before a caller reads subjects.
     */
    static Activity startExam() throws Exception {
        Activity home = Screens.start(new Intent(Screens.app(), FirstPageActivity.class));
        home.findViewById(R.id.entry_simulate).performClick();
        Activity intro = Screens.next();
        assertEquals("未登录", text(intro, R.id.moni_userName));
        intro.findViewById(R.id.ExamBtn).performClick();
        Activity exam = Screens.next();
        Screens.idle(0);
        return exam;
    }

    static String message() {
        // Reads the app's own R.id.message, not android.R.id.message, so this fits only dialogs
        // built on the app's layout that holds that id.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
    }

    static int cellColor(GridView grid, int position) {
        // A null convertView makes the adapter build a fresh cell, so the colour is the one bound
        // for that position; a background that is not a ColorDrawable fails the cast.
        return ((ColorDrawable) grid.getAdapter().getView(position, null, grid).getBackground()).getColor();
    }

    @Test
    public void takeAnExamThenReviewIt() throws Exception {
        Activity exam = startExam();
        assertEquals(150, ((SimulateExamActivity) exam).subjects.size());
        answer(exam, true);
        // The done counter rises for every answered question, right or wrong: 1, then 2.
        assertEquals("1", text(exam, R.id.doneSubjectTxt));
        answer(exam, false);
        assertEquals("2", text(exam, R.id.doneSubjectTxt));
        exam.findViewById(R.id.NextPageBtn).performClick();
        // Lets 65 seconds of the countdown tick away on the main looper.
        Screens.idle(65000);
        String[] left = text(exam, R.id.PageNumTxt).split(":");
        // PageNumTxt holds the time left as minutes:seconds. With 150 minutes (9000 s) in total, a
        // reading of 148:55 gives 9000 - 8880 - 55 = 65 seconds used; the 65 to 69 window allows
        // for ticks landing late.
        long used = 150 * 60 - Integer.parseInt(left[0]) * 60 - Integer.parseInt(left[1]);
        assertTrue(used >= 65 && used < 70);
        exam.findViewById(R.id.ShouCang).performClick();
        // 150 questions minus the 2 answered leaves 148 in the submit prompt.
        assertEquals("还有148未做，是否交卷？", message());
        confirm();

        Activity result = Screens.next();
        assertEquals("2题", text(result, R.id.DaTiTxt));
        assertEquals("1题", text(result, R.id.DaDuiTxt));
        assertEquals("1题", text(result, R.id.DaCuoTxt));
        // One right out of two answered gives 50.0%, and the single right answer scores 1.
        assertEquals("50.0%", text(result, R.id.ZhengQueLvTxt));
        assertEquals("1分", text(result, R.id.ChengJiTxt));
        // Used time is shown without zero padding, so 65 seconds reads 1:5.
        assertEquals(used / 60 + ":" + used % 60 + "秒", text(result, R.id.YongShiTxt));

        result.findViewById(R.id.PrePageBtn).performClick();
        Activity sheet = Screens.next();
        GridView grid = (GridView) sheet.findViewById(R.id.UnDownGridView);
        int green = sheet.getResources().getColor(R.color.LvSe);
        int red = sheet.getResources().getColor(R.color.red);
        int grey = sheet.getResources().getColor(R.color.HuiSe);
        // Cell 0 was answered right, cell 1 wrong and cell 2 not at all, so each maps to its own
        // colour resource: LvSe, red and HuiSe.
        assertEquals(green, cellColor(grid, 0));
        assertEquals(red, cellColor(grid, 1));
        assertEquals(grey, cellColor(grid, 2));

        // Blanking every analysis forces the review screen onto its fallback text for a question
        // with no analysis.
        ChapterPracticeTest.execute("update exam_exercises set EXERCIS_ANALYSIS=null");
        shadowOf(grid).performItemClick(1);
        Activity review = Screens.next();
        Screens.idle(0);
        // Tapping cell 1 opens the review at the second of 150 questions.
        assertEquals("2//150题", text(review, R.id.PageNumTxt));
        assertEquals("暂无解析", ((TextView) ((ListView) review.findViewById(R.id.SubjectList)).getChildAt(0).findViewById(R.id.textView5)).getText().toString());
    }

    @Test
    public void recordsShowTheirExamsAndCanBeDeletedOneByOneOrCleared() throws Exception {
        Activity exam = startExam();
        // First record: one right answer, submitted, so it scores 1.
        answer(exam, true);
        exam.findViewById(R.id.ShouCang).performClick();
        confirm();
        // The result screen is started and closed so it doesn't stay on the started-activity
        // queue.
        Screens.next().finish();
        exam = startExam();
        exam.findViewById(R.id.backbtn).performClick();
        // The second paper is left with all 150 questions unanswered and so is stored with 0
        // points.
        assertEquals("您是否要退出本次考试？(还有150题未做", message());
        confirm();
        Screens.next().finish();

        Screens.start(new Intent(Screens.app(), FirstPageActivity.class)).findViewById(R.id.entry_record).performClick();
        Activity records = Screens.next();
        Screens.idle(0);
        ListView list = (ListView) records.findViewById(R.id.SubjectList);
        assertEquals("第1次模拟考试(1分)", ((TextView) list.getChildAt(0).findViewById(R.id.ChengJiTxt)).getText());
        assertEquals("第2次模拟考试(0分)", ((TextView) list.getChildAt(1).findViewById(R.id.ChengJiTxt)).getText());

        shadowOf(list).performItemClick(0);
        // The records screen starts the detail screen for a result; peeking keeps the intent
        // queued for Screens.next while holding on to it for receiveResult below.
        Intent opened = shadowOf(records).peekNextStartedActivityForResult().intent;
        Activity detail = Screens.next();
        assertEquals("第1次模拟考试", text(detail, R.id.KaoShiCiShuTxt));
        assertEquals("1题", text(detail, R.id.DaDuiTxt));
        detail.findViewById(R.id.ChaKanJiLuBtn).performClick();
        GridView grid = (GridView) Screens.next().findViewById(R.id.UnDownGridView);
        assertEquals(detail.getResources().getColor(R.color.LvSe), cellColor(grid, 0));
        // NextPageBtn on the detail screen finishes it. Only the RESULT_OK delivered to the
        // records screen makes that screen reload, which drops the list to 1.
        detail.findViewById(R.id.NextPageBtn).performClick();
        assertTrue(detail.isFinishing());
        shadowOf(records).receiveResult(opened, Activity.RESULT_OK, null);
        Screens.idle(0);
        assertEquals(1, list.getCount());

        shadowOf(list).performItemClick(0);
        detail = Screens.next();
        assertEquals("第2次模拟考试", text(detail, R.id.KaoShiCiShuTxt));
        detail.findViewById(R.id.ChaKanJiLuBtn).performClick();
        grid = (GridView) Screens.next().findViewById(R.id.UnDownGridView);
        // The second exam answered nothing, so its first cell has the HuiSe colour.
        assertEquals(detail.getResources().getColor(R.color.HuiSe), cellColor(grid, 0));

        // kaoShiJiLuBtn clears every record, so after the reload the list is empty.
        records.findViewById(R.id.kaoShiJiLuBtn).performClick();
        Screens.idle(0);
        assertEquals(0, list.getCount());
    }

    @Test
    public void theCountdownEndingSubmitsThePaper() throws Exception {
        Activity exam = startExam();
        answer(exam, false);
        // 150 minutes in milliseconds (9,000,000) runs the countdown to its end, which submits the
        // paper without a tap.
        Screens.idle(150 * 60 * 1000);
        Activity result = Screens.next();
        assertTrue(result instanceof SimulateJiaoJuanActivity);
        assertEquals("1题", text(result, R.id.DaCuoTxt));
        assertEquals("0分", text(result, R.id.ChengJiTxt));
    }
}
