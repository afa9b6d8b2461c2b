package com.zy.medicalexaminationsystem;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.zy.common.BitmapLoader;

/**
 * Loads the user's head image in the background through BitmapLoader, using the first execute
 * argument, and places it in the setup activity.
 */
class LoadBitmapTask extends AsyncTask {
    final SetUpActivity activity;

    LoadBitmapTask(SetUpActivity activity) {
        super();
        this.activity = activity;
    }

    protected Bitmap loadBitmap(String... params) {
        return BitmapLoader.downloadBitmap(params[0]);
    }

    /**
     * When the result is null, the current head image stays as it is.
     */
    protected void showBitmap(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (bitmap != null)
            this.activity.headImage.setImageBitmap(bitmap);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadBitmap((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showBitmap((Bitmap) result);
    }
}
