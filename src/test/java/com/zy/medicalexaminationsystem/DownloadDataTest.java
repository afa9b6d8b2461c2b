/*
 * Checks the data download screen reached from settings. Each load button must fill its table with
 * the server's rows, and each clear button must empty only its own table. Repeated loads must not
 * duplicate rows, and loads against an unreachable URL must store nothing and close the loading
 * dialog. rows and count query mediastinus.db through the ChapterPracticeTest helpers, and tap
 * idles after each click so a load has finished before rows are counted.
 */
package com.zy.medicalexaminationsystem;

import static com.zy.medicalexaminationsystem.AccountTest.settings;
import static com.zy.medicalexaminationsystem.ChapterPracticeTest.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadDataTest {
    @Rule
    public final Screens.Server server = new Screens.Server();

    static Activity downloadScreen() throws Exception {
        Activity settings = settings();
        settings.findViewById(R.id.lay_xiazai).performClick();
        return Screens.next();
    }

    static void tap(Activity screen, int button) throws Exception {
        screen.findViewById(button).performClick();
        Screens.idle(0);
    }

    static int rows(String table) {
        return count("select count(*) from " + table);
    }

    @Test
    public void eachLoadStoresWhatTheServerSentAndEachClearEmptiesItsTable() throws Exception {
        Activity screen = downloadScreen();
        // Each pair holds a load button and the clear button for the same table. tables and sent
        // share its index, and sent gives the row count the test server returns.
        int[][] loads = { { R.id.kaoShiJiLuBtn, R.id.clearOutLineBtn }, { R.id.loadZhiNanBtn, R.id.clearZhiNanBtn },
                { R.id.loadZhiNanPageBtn, R.id.clearZhiNanPageBtn }, { R.id.loadExamChapterBtn, R.id.clearZhangJieBtn },
                { R.id.loadOutLineBookBtn, R.id.clearOutLineBookBtn }, { R.id.loadExamBookBtn, R.id.clearExamBookBtn } };
        String[] tables = { "EIS_OUTLINE_MAIN", "EIS_ZHINAN", "EIS_ZHINAN_PAGE", "EXAM_CHAPTER_MAIN", "EIS_OUTLINE_BOOK", "EIS_EXAM_BOOK" };
        int[] sent = { 3, 3, 1, 3, 2, 2 };
        for (int i = 0; i < loads.length; i++) {
            tap(screen, loads[i][0]);
            assertEquals(tables[i], sent[i], rows(tables[i]));
            // After each load, the only dialog that may still be showing is an AlertDialog.
            assertTrue(tables[i], !ShadowDialog.getLatestDialog().isShowing() || ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        }
        assertEquals(1, count("select count(*) from EIS_ZHINAN where EZ_ID='11' and EZ_NAME='page' and EZ_TYPE='考试介绍-报名条件' and EZ_PID='1'"));
        assertEquals(1, count("select count(*) from EIS_ZHINAN_PAGE where EZP_ID='考试大纲说明' and EZP_JSONCNT like '%大纲的作用%'"));
        tap(screen, R.id.loadSubjectBtn);
        // A subject load stores the questions of chapter 生理学1 together with their answers: 2
        // questions and 6 answer rows.
        assertEquals(2, count("select count(*) from SUBJECT_MAIN where SM_ECM_ID='生理学1'"));
        assertEquals(6, rows("SUBJECT_ANSWER"));
        tap(screen, R.id.clearSubjectBtn);
        assertEquals(0, rows("SUBJECT_MAIN") + rows("SUBJECT_ANSWER"));

        // Tables are cleared in reverse order, and each check shows that the earlier tables still
        // hold their sent rows, so a clear touches only its own table.
        for (int i = loads.length - 1; i >= 0; i--) {
            tap(screen, loads[i][1]);
            assertEquals(tables[i], 0, rows(tables[i]));
            for (int j = 0; j < i; j++) {
                assertEquals(tables[j], sent[j], rows(tables[j]));
            }
        }
        // Loading again after clearing restores the same counts.
        for (int i = 0; i < loads.length; i++) {
            tap(screen, loads[i][0]);
            assertEquals(tables[i], sent[i], rows(tables[i]));
        }
    }

    @Test
    public void onlyWhatIsNotYetStoredIsFetchedAndAFailedFetchStoresNothing() throws Exception {
        Activity screen = downloadScreen();
        tap(screen, R.id.loadZhiNanPageBtn);
        // A second load leaves a single row, so a page already stored is not stored again.
        tap(screen, R.id.loadZhiNanPageBtn);
        assertEquals(1, rows("EIS_ZHINAN_PAGE"));
        assertTrue(!((DownLoadDataActivity) screen).loadingDialog.isShowing());
        tap(screen, R.id.loadSubjectBtn);
        // The second subject load brings in the next chapter, 药理学2, which takes SUBJECT_MAIN from
        // 2 rows to 4.
        tap(screen, R.id.loadSubjectBtn);
        assertEquals(2, count("select count(*) from SUBJECT_MAIN where SM_ECM_ID='药理学2'"));
        assertEquals(4, rows("SUBJECT_MAIN"));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        // The data URL system property is pointed at a local port with no listener, so every later
        // fetch fails.
        System.setProperty("medexam.data.url", "http://127.0.0.1:1/EisService/EisLoadData.aspx");
        DownLoadDataActivity offline = (DownLoadDataActivity) downloadScreen();
        tap(offline, R.id.clearZhiNanPageBtn);
        for (int load : new int[] { R.id.kaoShiJiLuBtn, R.id.loadZhiNanBtn, R.id.loadZhiNanPageBtn, R.id.loadOutLineBookBtn, R.id.loadExamBookBtn, R.id.loadSubjectBtn }) {
            tap(offline, load);
            assertTrue(!offline.loadingDialog.isShowing());
        }
        // The subject load is the last to fail, and its toast names the chapter whose insert
        // failed.
        assertEquals("插入内科学3章节试题出错", AccountTest.toast());
        // The outline book table and the guide page table, cleared just before, both stay empty
        // after the failed loads.
        assertEquals(0, rows("EIS_OUTLINE_BOOK") + rows("EIS_ZHINAN_PAGE"));
    }
}
