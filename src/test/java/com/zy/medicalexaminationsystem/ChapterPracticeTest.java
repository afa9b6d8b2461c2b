/*
 * Drives chapter practice end to end. Static helpers open a chapter from the home screen, answer
 * the current question right or wrong, read labels, and query or change the mediastinus.db
 * database; other test classes reuse them through static imports. One test covers answering, the
 * wrong-answer and favourite tables, revealing an answer, and resuming a saved position. The other
 * checks that moving past the tenth question needs a signed-in user and then a paid one.
 */
package com.zy.medicalexaminationsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zy.model.Exam;
import com.zy.model.Record;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChapterPracticeTest {
    /**
     * Goes home, taps the exercise entry and clicks the chapter at the given position, then
     * returns the practice screen. The idles between steps let each list fill and each started
     * screen reach Screens.next().
     */
    static Activity openChapter(int position) throws Exception {
        Activity home = Screens.start(new Intent(Screens.app(), FirstPageActivity.class));
        home.findViewById(R.id.entry_exercise).performClick();
        Activity list = Screens.next();
        Screens.idle(0);
        shadowOf((ListView) list.findViewById(R.id.SubjectList)).performItemClick(position);
        Screens.idle(0);
        Activity practice = Screens.next();
        Screens.idle(0);
        return practice;
    }

    /** Taps the right option, or the one after it. */
    static void answer(Activity screen, boolean right) throws Exception {
        Screens.idle(0);
        ListView list = (ListView) screen.findViewById(R.id.SubjectList);
        Record question = (Record) list.getAdapter().getItem(0);
        // The answer letter gives the option index; for example, "C" gives 2.
        int option = "ABCDE".indexOf(question.answer);
        if (!right) {
            // A wrong answer picks the next option and wraps around. With 4 options and answer D
            // (index 3), (3 + 1) % 4 taps option 0.
            option = (option + 1) % question.items.size();
        }
        RadioGroup options = (RadioGroup) list.getChildAt(0).findViewById(R.id.radioGroup1);
        options.getChildAt(option).performClick();
        // Idling 600 ms runs the delayed reaction to the tap, such as the move to the next
        // question that the test expects after a right answer.
        Screens.idle(600);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Reads the first column of the first row, then closes the cursor and the database. The query
     * must return a row, which count(*) always does.
     */
    static int count(String sql) {
        SQLiteDatabase db = Screens.app().openOrCreateDatabase("mediastinus.db", 0, null);
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        db.close();
        return count;
    }

    static void execute(String sql) {
        SQLiteDatabase db = Screens.app().openOrCreateDatabase("mediastinus.db", 0, null);
        db.execSQL(sql);
        db.close();
    }

    /**
     * Clicks the positive button of the newest dialog and idles so that the button's action has
     * run before the caller checks the result.
     */
    static void confirm() throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Screens.idle(0);
    }

    @Test
    public void practiseAChapter() throws Exception {
        Activity practice = openChapter(0);
        assertEquals("1//44题", text(practice, R.id.PageNumTxt));

        answer(practice, true);
        assertEquals("2//44题", text(practice, R.id.PageNumTxt));
        answer(practice, false);
        // Waits for the thread of that name so that the exercis_error row is written before it is
        // counted below.
        Screens.join("com.a.exam.SubmitThread");
        // After a wrong answer the page stays on question 2 and the analysis view textView5
        // becomes visible.
        assertEquals("2//44题", text(practice, R.id.PageNumTxt));
        View row = ((ListView) practice.findViewById(R.id.SubjectList)).getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.textView5).getVisibility());
        // Only the wrongly answered question 2 of chapter 1 is recorded; the right answer to
        // question 1 leaves no row.
        assertEquals(1, count("select count(*) from exercis_error where EC_ID=1 and EE_ID=2"));
        assertEquals(0, count("select count(*) from exercis_error where EE_ID=1"));

        practice.findViewById(R.id.ShouCang).performClick();
        assertEquals("取消收藏", text(practice, R.id.ShouCang));
        assertEquals(1, count("select count(*) from exercis_favorite where EC_ID=1 and EE_ID=2"));
        practice.findViewById(R.id.ShouCang).performClick();
        assertEquals("收藏", text(practice, R.id.ShouCang));
        // Tapping a second time removes the favourite, leaving the table empty.
        assertEquals(0, count("select count(*) from exercis_favorite"));

        // The test moves to question 3 and taps lookanswer, which must reveal the analysis without
        // an answer being given.
        practice.findViewById(R.id.NextPageBtn).performClick();
        practice.findViewById(R.id.lookanswer).performClick();
        Screens.idle(0);
        row = ((ListView) practice.findViewById(R.id.SubjectList)).getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.textView5).getVisibility());
        practice.findViewById(R.id.backbtn).performClick();
        assertTrue(practice.isFinishing());

        // Clearing question 3's analysis lets the test check the placeholder text shown when a
        // question has none.
        execute("update exam_exercises set EXERCIS_ANALYSIS=null where EC_ID=1 and ID=3");
        practice = openChapter(0);
        // The screen remembered question 3, so reopening the chapter asks whether to resume, and
        // confirming returns to 3 of 44.
        assertEquals("是否继续上次练习", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText());
        confirm();
        assertEquals("3//44题", text(practice, R.id.PageNumTxt));
        row = ((ListView) practice.findViewById(R.id.SubjectList)).getChildAt(0);
        assertEquals("暂无解析", ((TextView) row.findViewById(R.id.textView5)).getText().toString());
    }

    @Test
    public void theEleventhQuestionNeedsASignedInPaidUser() throws Exception {
        // The chapter is passed straight to SubjectExerciseActivity under the extra key
        // "Charpter", without going through the list.
        Exam chapter = new Exam();
        chapter.examId = "生理学1";
        chapter.score = 1;
        Intent intent = new Intent(Screens.app(), SubjectExerciseActivity.class).putExtra("Charpter", chapter);
        // The three cases are no user, user u1 signed in, and u1 also marked as paid in payInfo.
        // expected holds the screen each case should be sent to; null means the user stays on the
        // page.
        String[][] users = { {}, { "u1" }, { "u1", "true" } };
        Class<?>[] expected = { LoginNewActivity.class, PayPageActivity.class, null };
        for (int i = 0; i < users.length; i++) {
            // userInfo is cleared every round. payInfo is written only in the last round, so the
            // earlier rounds never see a paid flag.
            Screens.app().getSharedPreferences("userInfo", 0).edit().clear().commit();
            Screens.app().getSharedPreferences("userInfo", 0).edit().putString("uname", "x").commit();
            if (users[i].length > 0) {
                Screens.app().getSharedPreferences("userInfo", 0).edit().putString("myuid", users[i][0]).commit();
            }
            if (users[i].length > 1) {
                Screens.app().getSharedPreferences("payInfo", 0).edit().putString(users[i][0], "true").commit();
            }
            Activity practice = Screens.start(intent);
            // Ten taps try to move from question 1 to question 11. A blocked user stays on 10 and
            // is sent to the expected screen.
            for (int n = 0; n < 10; n++) {
                practice.findViewById(R.id.NextPageBtn).performClick();
            }
            Intent started = shadowOf(practice).getNextStartedActivity();
            if (expected[i] == null) {
                assertEquals("11//44题", text(practice, R.id.PageNumTxt));
            } else {
                assertNotNull(started);
                assertEquals(expected[i].getName(), started.getComponent().getClassName());
                assertEquals("10//44题", text(practice, R.id.PageNumTxt));
            }
            if (expected[i] == LoginNewActivity.class) {
                // When the login screen is opened from this gate, it receives method=paylogin.
                assertEquals("paylogin", started.getStringExtra("method"));
            }
            practice.finish();
        }
    }
}
