/*
 * Runs the delayed page turn, calling showNextPage on the activity held by the receiver that
 * scheduled it.
 */
package com.zy.medicalexaminationsystem;

class FavoriteSubjectReloadTask implements Runnable {
    final FavoriteSubjectReceiver receiver;

    FavoriteSubjectReloadTask(FavoriteSubjectReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.activity.showNextPage();
    }
}
