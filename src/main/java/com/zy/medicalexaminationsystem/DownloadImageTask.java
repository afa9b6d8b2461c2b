/*
 * Downloads one image over HTTP in the background and shows it in the activity's image view,
 * falling back to a bundled logo when nothing can be decoded. onPreExecute shows the loading
 * dialog, and progress messages update that dialog's text. onPostExecute and onCancelled both hide
 * the dialog, so it never stays open after the task ends. The URL is the first execute argument.
 */
package com.zy.medicalexaminationsystem;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadImageTask extends AsyncTask {
    final ShowWebImageActivity activity;

    DownloadImageTask(ShowWebImageActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Returns null when the URL is malformed or any read fails; showBitmap treats that null as the
     * cue to show the logo instead.
     */
    protected Bitmap downloadBitmap(String... params) {
        URL url = null;
        try {
            url = new URL(params[0]);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
        if (url != null) {
            try {
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                // A timeout of zero tells HttpURLConnection to wait without limit for the
                // connection.
                conn.setConnectTimeout(0);
                conn.setDoInput(true);
                conn.connect();
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int i = 0;
                int j = 0;
                // The whole body is buffered in memory before decoding, because BitmapFactory
                // needs the complete byte array.
                while ((i = in.read(buffer, 0, 1024)) != -1) {
                    j += i;
                    if (i > 0) {
                        // The message is the running byte total divided by the size of the latest
                        // read, times 100. After three full 1024-byte reads, j is 3072 and i is
                        // 1024, so the text is "300.0".
                        publishProgress(String.valueOf((float) j / (float) i * 100));
                    }
                    bos.write(buffer, 0, i);
                    bos.flush();
                }
                byte[] result = bos.toByteArray();
                // decodeByteArray yields null for bytes it cannot decode, and that null takes the
                // logo branch in showBitmap.
                Bitmap bitmap = BitmapFactory.decodeByteArray(result, 0,
                        result.length);
                in.close();
                return bitmap;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    protected void showBitmap(Bitmap bitmap) {
        if (bitmap != null)
            activity.imageView.setImageBitmap(bitmap);
        else
            activity.imageView.setBackgroundResource(R.drawable.logo);
        activity.hideLoading();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return downloadBitmap((String[]) params);
    }

    @Override
    protected void onCancelled() {
        this.activity.hideLoading();
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
        showBitmap((Bitmap) result);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        activity.loadingDialog.setMessage((String) values[0]);
    }

    @Override
    protected void onPreExecute() {
        this.activity.showLoading();
    }
}
