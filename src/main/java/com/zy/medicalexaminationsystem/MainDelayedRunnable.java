/*
 * Runnable that moves from the main screen to the first page by calling startFirstPage.
 */
package com.zy.medicalexaminationsystem;

class MainDelayedRunnable implements Runnable {
    final MainActivity activity;

    MainDelayedRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void run() {
        this.activity.startFirstPage();
    }
}
