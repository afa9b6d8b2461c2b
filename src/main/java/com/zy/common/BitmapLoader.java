/*
 * Fetches images over the network and gives lists an empty state. downloadBitmap reads a whole
 * HTTP response into memory and decodes it. initEmptyAdapter puts a placeholder adapter on a list
 * that has no data rows.
 */
package com.zy.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ListView;

import com.a.exam.EmptyDataAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class BitmapLoader {

    /**
     * Blocks until the download ends, so call it off the UI thread. Returns null for a malformed
     * URL, an I/O failure, or bytes that BitmapFactory cannot decode.
     */
    public static Bitmap downloadBitmap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
            if (null == myFileUrl) {
                return null;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            // A zero connect timeout means waiting indefinitely.
            conn.setConnectTimeout(0);
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = is.read(buffer, 0, 1024)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
                byteArrayOutputStream.flush();
            }
            byte[] data = byteArrayOutputStream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static void initEmptyAdapter(Context context, ListView listView) {
        // Data rows exclude headers and footers. With getCount 3, one header and one footer, 1 row
        // remains and the adapter stays. With getCount 2, 0 rows remain and the placeholder
        // replaces it.
        if (listView.getAdapter() != null &&
                listView.getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount() >= 1)
            return;
        listView.setAdapter(new EmptyDataAdapter(context, listView));
    }
}
