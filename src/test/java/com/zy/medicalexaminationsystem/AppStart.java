/*
 * Calls Screens.launch and then Screens.next in that order. If the help screen appears, its start
 * button must be clicked and the clock idled before the next screen can be taken. The result is a
 * single printed line naming the screen, the PNG path and the server URL from MyApplication.
 */
package com.zy.medicalexaminationsystem;

import android.app.Activity;
import android.app.TabActivity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start (README): launches the manifest's launcher activity under Robolectric,
 * follows it as a new user would (past the first-run help), reports the screen it reaches and
 * saves a screenshot of it as target/start-screen.png. Run with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Screens.launch();
        Activity screen = Screens.next();
        if (screen instanceof FirstHelpActivity) {
            screen.findViewById(R.id.startBtn).performClick();
            // Idling 1000 ms runs the work posted up to that time, so the screen the start button
            // opens is recorded before Screens.next() is asked for it.
            Screens.idle(1000);
            screen = Screens.next();
        }
        String reached = screen.getClass().getSimpleName();
        if (screen instanceof TabActivity) {
            TabActivity tabs = (TabActivity) screen;
            // For a TabActivity the class name alone says little. The current tab tag and the
            // activity hosted in that tab are appended, giving the form "Name / tab tag / Inner".
            reached += " / tab " + tabs.getTabHost().getCurrentTabTag() + " / "
                    + tabs.getLocalActivityManager().getCurrentActivity().getClass().getSimpleName();
        }
        File png = new File("target/start-screen.png");
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. NATIVE graphics mode makes draw()
        // produce real pixels for the PNG.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Reached screen: " + reached + "; screenshot: " + png.getAbsolutePath()
                + "; service address: " + com.zy.common.MyApplication.getServerUrl());
    }
}
