/*
 * Exercises the discover screens against the local server started by the Screens.Server rule. It
 * covers FindActivity's refreshable list, its download links and detail page, the web image viewer
 * with pinch zoom, the offline fallbacks, and IndexActivity's web helpers. The helpers build touch
 * gestures from raw MotionEvents, and row skips the list's header views. Expected links are always
 * built from server.get().baseUrl(), so they follow whichever port the rule opened.
 */
package com.zy.medicalexaminationsystem;

import static com.zy.medicalexaminationsystem.AccountTest.toast;
import static com.zy.medicalexaminationsystem.ChapterPracticeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
    @Rule
    public final Screens.Server server = new Screens.Server();

    /**
     * Children are indexed after the header views, so position 0 is the first data row. Idling
     * first lets the list lay out its children.
     */
    static View row(ListView list, int position) throws Exception {
        Screens.idle(0);
        return list.getChildAt(list.getHeaderViewsCount() + position);
    }

    /**
     * One pointer goes down at y=10, moves in 40-pixel steps from y=20 to y=580, and lifts at
     * y=600: a long downward drag. Event times grow with y so the drag is ordered.
     */
    static void pullDown(View list) throws Exception {
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 20; y <= 600; y += 40) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 700, MotionEvent.ACTION_UP, 50, 600, 0));
        Screens.idle(0);
    }

    @Test
    public void discoverListsTheAppsRefreshesAndOpensThem() throws Exception {
        Activity find = Screens.start(new Intent(Screens.app(), FindActivity.class));
        ListView list = (ListView) find.findViewById(R.id.list_active);
        assertEquals("医考题库", ((TextView) row(list, 0).findViewById(R.id.apply_name)).getText());
        assertEquals("护考助手", ((TextView) row(list, 1).findViewById(R.id.apply_name)).getText());
        assertTrue(row(list, 0).findViewById(R.id.apply_image).getBackground() instanceof BitmapDrawable);

        // The download text opens an ACTION_VIEW intent on the server's download page rather than
        // a screen of the app.
        row(list, 0).findViewById(R.id.textdownload).performClick();
        Intent download = shadowOf(find).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.get().baseUrl() + "/download.html", download.getDataString());

        Object before = list.getAdapter();
        pullDown(list);
        // A refresh installs a new adapter, so comparing object identity shows whether a reload
        // happened; the data row count stays at 2.
        assertTrue(before != list.getAdapter());
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
        // A gesture that began at the top and ended after scrolling away leaves no start behind,
        // so a short pull later does not refresh.
        MyListView pull = (MyListView) list;
        long t = SystemClock.uptimeMillis();
        // onScroll is fed the first visible item directly. A value of 0 marks the list as at the
        // top and 1 as scrolled away, so the list leaves the top between the down and up events.
        pull.onScroll(list, 0, 2, 3);
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        pull.onScroll(list, 1, 2, 3);
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 900, 0));
        pull.onScroll(list, 0, 2, 3);
        before = list.getAdapter();
        // This gesture starts at y=900 and moves only 6 pixels, so the adapter must remain the
        // same object.
        for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, 900 }, { MotionEvent.ACTION_MOVE, 903 }, { MotionEvent.ACTION_MOVE, 906 }, { MotionEvent.ACTION_UP, 906 } }) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, step[0], 50, step[1], 0));
        }
        Screens.idle(0);
        assertTrue(before == list.getAdapter());

        // Clicking the second data row opens the download link, while clicking the first data row
        // opens the detail screen.
        shadowOf(list).performItemClick(list.getHeaderViewsCount() + 1);
        assertEquals(server.get().baseUrl() + "/download.html", shadowOf(find).getNextStartedActivity().getDataString());
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        Activity detail = Screens.next();
        assertEquals("医考题库", text(detail, R.id.tv_title));
        WebView web = (WebView) detail.findViewById(R.id.web_introduce);
        assertEquals(server.get().baseUrl() + "/app1.html", shadowOf(web).getLastLoadedUrl());

        detail.findViewById(R.id.tv_download).performClick();
        assertEquals(server.get().baseUrl() + "/download.html", shadowOf(detail).getNextStartedActivity().getDataString());
        ((ContextHolder) shadowOf(web).getJavascriptInterface("imagelistner")).openImage(server.get().baseUrl() + "/logo.png");
        Activity viewer = Screens.next();
        Screens.idle(0);
        ZoomImageView image = (ZoomImageView) viewer.findViewById(R.id.show_webimage_imageview);
        assertNotNull(image.getImageBitmap());
        // After the image has loaded, no dialog may be left showing.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        float scale = image.getScale();
        // Spreading two fingers must raise the scale above its starting value.
        pinch(image);
        assertTrue(image.getScale() > scale);

        // Tapping the title finishes the detail screen.
        detail.findViewById(R.id.tv_title).performClick();
        assertTrue(detail.isFinishing());
    }

    /**
     * Builds an eight-event two-finger gesture: first finger down, second finger (id 1) down, five
     * moves, then the second finger up. Finger a sits at (x, x) and finger b at (y, y), so their
     * coordinate gap grows from 20 to 200 pixels.
     */
    static void pinch(View view) {
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
        ids[1].id = 1;
        float[][] steps = { { 100, 120 }, { 100, 120 }, { 90, 130 }, { 70, 150 }, { 50, 170 }, { 30, 190 }, { 10, 210 }, { 10, 210 } };
        int move = MotionEvent.ACTION_MOVE;
        // POINTER_DOWN and POINTER_UP carry the index of the acting pointer shifted into the
        // action; here that index is 1.
        int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                move, move, move, move, move, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) };
        for (int i = 0; i < steps.length; i++) {
            MotionEvent.PointerCoords a = new MotionEvent.PointerCoords();
            MotionEvent.PointerCoords b = new MotionEvent.PointerCoords();
            a.x = steps[i][0];
            a.y = steps[i][0];
            b.x = steps[i][1];
            b.y = steps[i][1];
            // The first event reports one pointer, so only the first entry of each two-entry array
            // is read.
            int pointers = i == 0 ? 1 : 2;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], pointers, ids,
                    new MotionEvent.PointerCoords[] { a, b }, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    @Test
    public void withoutANetworkTheListSaysSoAndAFailedImageShowsTheLogo() throws Exception {
        // Every network the connectivity service reports is marked disconnected, so the screen
        // takes its offline path.
        for (NetworkInfo network : ((ConnectivityManager) Screens.app().getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        Activity find = Screens.start(new Intent(Screens.app(), FindActivity.class));
        assertEquals("请先检查网络！", toast());
        ListView list = (ListView) find.findViewById(R.id.list_active);
        // With no data, the list shows a single hint row at data position 0.
        assertEquals("暂无数据，下拉刷新试试！", ((TextView) row(list, 0)).getText());

        // The viewer is asked for none.png on the test server. With no bitmap, it must show the
        // logo drawable as its background.
        Activity viewer = Screens.start(new Intent(Screens.app(), ShowWebImageActivity.class).putExtra("image", server.get().baseUrl() + "/none.png"));
        Screens.idle(0);
        ZoomImageView image = (ZoomImageView) viewer.findViewById(R.id.show_webimage_imageview);
        assertEquals(null, image.getImageBitmap());
        assertEquals(R.drawable.logo, shadowOf(image.getBackground()).getCreatedFromResId());
    }

    @Test
    public void indexPageLoadsWithItsHelpers() throws Exception {
        Activity index = Screens.start(new Intent(Screens.app(), IndexActivity.class).putExtra("url", server.get().baseUrl() + "/index.html"));
        WebView web = (WebView) index.findViewById(R.id.web_index);
        assertEquals(server.get().baseUrl() + "/index.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getWebViewClient() instanceof IndexWebViewClient);
        assertTrue(shadowOf(web).getWebChromeClient() instanceof IndexWebChromeClient);
        // The long-click listener must consume the event and return true. onProgressChanged at 100
        // is then called only to run it, and the test passes if it throws nothing.
        assertTrue(shadowOf(web).getOnLongClickListener().onLongClick(web));
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
    }
}
