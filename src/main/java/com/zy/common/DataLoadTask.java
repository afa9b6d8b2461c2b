/*
 * Runs a DataCallback's getData off the UI thread inside a dialog the caller supplies.
 * onPreExecute shows the dialog, doInBackground fetches the list through the callback, and
 * onPostExecute passes a non-null list to setData and then dismisses the dialog.
 */
package com.zy.common;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;
import java.util.List;

public class DataLoadTask extends AsyncTask {
    private DataCallback callback;
    private Dialog dialog = null;

    public DataLoadTask(Context context, Dialog dialog,DataCallback callback) {
        this.callback = callback;
        this.dialog = dialog;
    }

    protected List loadData(HashMap... params) {
        return callback.getData();
    }
    @Override
    protected Object doInBackground(Object[] params) {
        // execute must be given a HashMap array, or this cast fails; loadData does not read the
        // maps.
        return loadData((HashMap[]) params);
    }

    protected void showResult(List result) {
        super.onPostExecute(result);
        if (result != null) {
            this.callback.setData(result);
        }
        dialog.dismiss();
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((List) result);
    }

    @Override
    protected void onPreExecute() {
        dialog.show();
        super.onPreExecute();
    }
}
