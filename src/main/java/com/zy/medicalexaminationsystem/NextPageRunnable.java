/*
 * Delayed step posted by the error-subjects receiver. When it runs, it tells the receiver's
 * activity to show the next page.
 */
package com.zy.medicalexaminationsystem;

class NextPageRunnable implements Runnable {
    final ErrorSubjectsReceiver receiver;

    NextPageRunnable(ErrorSubjectsReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        this.receiver.activity.showNext();
    }
}
