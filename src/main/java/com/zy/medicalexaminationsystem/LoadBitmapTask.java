package com.zy.medicalexaminationsystem;

import android.graphics.Bitmap;
import android.os.AsyncTask;

class LoadBitmapTask extends AsyncTask {
    final SetUpActivity activity;

    LoadBitmapTask(SetUpActivity activity) {
        super();
        this.activity = activity;
    }

    protected Bitmap loadBitmap(String... paramArrayOfString) {
        return com.zy.common.BitmapLoader.downloadBitmap(paramArrayOfString[0]);
    }

    protected void showBitmap(Bitmap paramBitmap) {
        super.onPostExecute(paramBitmap);
        if (paramBitmap != null)
            this.activity.headImage.setImageBitmap(paramBitmap);
    }

    @Override
    protected Object doInBackground(Object[] paramArrayOfObject) {
        return loadBitmap((String[]) paramArrayOfObject);
    }

    @Override
    protected void onPostExecute(Object paramObject) {
        showBitmap((Bitmap) paramObject);
    }
}
