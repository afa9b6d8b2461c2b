/*
 * Bridges page script to native code: a WebView script calls openImage with an image string, which
 * opens the image viewer screen.
 */
package com.zy.medicalexaminationsystem;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

public class ContextHolder {
    private Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

    /** 网页中的图片被点击（window.imagelistner.openImage），打开图片查看 **/
    @JavascriptInterface
    public void openImage(String img) {
        // The image string travels unchanged as the "image" extra. Since no new-task flag is
        // added, the held context is expected to be an Activity.
        Intent intent = new Intent(context, ShowWebImageActivity.class);
        intent.putExtra("image", img);
        context.startActivity(intent);
    }
}
