package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for the page statistics SDK's facade (a = page start, b = page end). The statistics
 * service can't be reached here, so nothing is recorded.
 */
public class f {
    public static void a(Context context) {
    }

    public static void b(Context context) {
    }
}
