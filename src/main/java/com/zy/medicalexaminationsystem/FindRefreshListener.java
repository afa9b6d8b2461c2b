/*
 * Refresh-finish callback that makes the find activity reload its activities each time onFinish
 * fires.
 */
package com.zy.medicalexaminationsystem;

class FindRefreshListener implements OnFinishCallback {
    final FindActivity activity;

    FindRefreshListener(FindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.loadActivities();
    }
}
