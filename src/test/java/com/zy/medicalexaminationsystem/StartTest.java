/*
 * Robolectric tests of app start and the help screens. The first launch shows the help screens,
 * whose start button leads into the tab screen with FirstPageActivity in its "应用" tab. The help
 * setting then stored in the EXAM_SETTING table of mediastinus.db makes the second launch go to
 * FirstMenuActivity, and that setting is stored only once. swipe flings the help pages and
 * assertCurrentDot checks that only the current page's dot is disabled.
 */
package com.zy.medicalexaminationsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstLaunchPassesHelpIntoTabsAndSecondLaunchSkipsHelp() throws Exception {
        Screens.launch();
        Activity help = Screens.next();
        assertTrue(help instanceof FirstHelpActivity);
        help.findViewById(R.id.startBtn).performClick();
        // The start button acts after a delay, so a second passes before the tab screen is taken.
        Screens.idle(1000);
        TabActivity tabs = (TabActivity) Screens.next();
        assertEquals("应用", tabs.getTabHost().getCurrentTabTag());
        assertTrue(tabs.getLocalActivityManager().getCurrentActivity() instanceof FirstPageActivity);

        Screens.launch();
        assertTrue(Screens.next() instanceof FirstMenuActivity);
    }

    @Test
    public void helpSettingIsStoredOnce() throws Exception {
        // Going through the help twice must still leave a single EXAM_SETTING row for the key.
        for (int i = 0; i < 2; i++) {
            Activity help = Screens.start(new Intent(Screens.app(), FirstHelpActivity.class));
            help.findViewById(R.id.startBtn).performClick();
            Screens.idle(1000);
        }
        Cursor cursor = Screens.app().openOrCreateDatabase("mediastinus.db", 0, null)
                .rawQuery("select count(*) from EXAM_SETTING where ES_KEY='FirstHelpActivity'", null);
        cursor.moveToFirst();
        assertEquals(1, cursor.getInt(0));
    }

    @Test
    public void swipingThePagesMovesTheDot() throws Exception {
        Activity help = Screens.start(new Intent(Screens.app(), FirstHelpActivity.class));
        View pages = help.findViewById(R.id.ScrollLayout);
        ViewGroup dots = (ViewGroup) help.findViewById(R.id.llayout);
        int last = dots.getChildCount() - 1;
        // One more swipe than there are page steps: with 4 dots, last is 3 and the fourth swipe
        // finds no page after the last, so the dot must stay on it.
        for (int i = 0; i <= last; i++) {
            swipe(pages, -1);
        }
        assertCurrentDot(dots, last);
        swipe(pages, 1);
        assertCurrentDot(dots, last - 1);
    }

    /** A quick horizontal fling: direction -1 moves to the next page, 1 to the previous one. */
    private static void swipe(View view, int direction) throws Exception {
        long time = SystemClock.uptimeMillis();
        // The fling moves 60 then 120 pixels from the middle within 40 ms, fast enough to count as
        // a fling. A direction of -1 drags the finger left.
        float from = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, from, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, from + direction * 60, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, from + direction * 120, y, 0));
        // Gives the page scroll time to finish before the dots are read.
        Screens.idle(1000);
    }

    private static void assertCurrentDot(ViewGroup dots, int current) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            // Dot i must be enabled exactly when it is not the current one, and the message names
            // the dot that fails.
            assertEquals("dot " + i, i != current, dots.getChildAt(i).isEnabled());
        }
    }
}
