/*
 * Test helpers that run the app's screens and background work in step. start builds an activity
 * through Robolectric after fixing ActivityThread's system context, next starts the most recently
 * requested screen and launch goes through the launcher intent. AsyncTasks are sent through the
 * BACKGROUND executor, which counts them in PENDING, so idle and settle can wait for them between
 * runs of the paused main looper. join waits for the app's plain threads, and Server runs a local
 * server for a test.
 */
package com.zy.medicalexaminationsystem;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import stubserver.MedExamServer;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** Drives the app under Robolectric the way Android would: the launcher intent, then each started screen. */
final class Screens {
    private Screens() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's AsyncTasks run on this real background thread, so a test can wait for them. */
    private static final ExecutorService POOL = Executors.newSingleThreadExecutor();
    /**
     * Raised when a task is handed over, not when it begins, so a task still queued on POOL
     * already counts. The finally block lowers it even when a task throws, so settle isn't left
     * waiting.
     */
    private static final AtomicInteger PENDING = new AtomicInteger();
    private static final Executor BACKGROUND = new Executor() {
        @Override
        public void execute(final Runnable task) {
            PENDING.incrementAndGet();
            POOL.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } finally {
                        PENDING.decrementAndGet();
                    }
                }
            });
        }
    };

    /**
     * Lets the given time pass on the main thread, then runs everything that follows from it:
     * background tasks, their results, and the work those post, until all is quiet.
     */
    static void idle(long millis) throws InterruptedException {
        // The executor is installed again before settling, so every task queued from here on goes
        // to POOL.
        ShadowPausedAsyncTask.overrideExecutor(BACKGROUND);
        settle();
        // idleFor moves the looper's clock on and runs each delayed message that comes due, such
        // as countdown ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /**
     * Each round waits for the background tasks to end, returns once the main looper has nothing
     * due, and otherwise runs the looper, which may queue new tasks. After 100 rounds it returns
     * anyway; a background task that never ends keeps it waiting.
     */
    private static void settle() throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 100; i++) {
            while (PENDING.get() > 0) {
                Thread.sleep(5);
            }
            if (main.isIdle()) {
                return;
            }
            main.idle();
        }
    }

    /**
     * A JUnit rule: before each test it starts the server stand-in on this machine and points the
     * app's two addresses at it; after the test it stops it.
     */
    static class Server extends ExternalResource {
        private MedExamServer server;

        MedExamServer get() {
            return server;
        }

        @Override
        protected void before() throws Exception {
            // Port 0 lets the system choose a free port, and baseUrl carries that port. The data
            // folder path is taken relative to the working directory.
            server = new MedExamServer(0, new File("stubs/server/data"));
            System.setProperty("medexam.soap.url", server.baseUrl() + "/MedExam/MedicalExam.asmx");
            System.setProperty("medexam.data.url", server.baseUrl() + "/EisService/EisLoadData.aspx");
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /** Waits for the app's own threads of the named class (SubmitThread, AlipayThread) to end. */
    static void join(String threadClass) throws Exception {
        // Only threads that are alive appear here, so a thread that has already ended is skipped.
        // The class name must match exactly, and each join gives up after 10 seconds.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().equals(threadClass)) {
                thread.join(10000);
            }
        }
        // Runs whatever the joined threads posted to the main thread.
        idle(0);
    }

    /** Starts the manifest's launcher activity and lets its splash delay run out. */
    static Activity launch() throws Exception {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity main = start(intent);
        idle(3000);
        return main;
    }

    /** Creates, starts and resumes the activity an intent names. */
    static Activity start(Intent intent) throws Exception {
        // Robolectric's ActivityThread has no system context, which the tab screens' child
        // activities (LocalActivityManager) need when they are launched.
        Object thread = ReflectionHelpers.callStaticMethod(Class.forName("android.app.ActivityThread"), "currentActivityThread");
        // The application's base context is set as the system context.
        ReflectionHelpers.setField(thread, "mSystemContext", app().getBaseContext());
        // The intent must name a component, and a class that is not an Activity fails asSubclass.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ShadowPausedAsyncTask.overrideExecutor(BACKGROUND);
        // setup() takes the activity through create, start, post-create and resume until it is
        // visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return activity;
    }

    /** Starts the screen the app asked for most recently, or returns null when it asked for none. */
    static Activity next() throws Exception {
        // Takes the intent off the application's queue, so each started screen is returned once.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }
}
