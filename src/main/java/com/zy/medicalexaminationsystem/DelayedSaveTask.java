/*
 * Records the given user as active through the login activity when its timer fires, so it runs on
 * the timer's own thread.
 */
package com.zy.medicalexaminationsystem;

import java.util.TimerTask;

class DelayedSaveTask extends TimerTask {
    final LoginTask task;
    private final String userId;

    DelayedSaveTask(LoginTask task, String userId) {
        super();
        this.task = task;
        this.userId = userId;
    }

    @Override
    public void run() {
        this.task.activity.recordActiveUser(this.userId);
    }
}
