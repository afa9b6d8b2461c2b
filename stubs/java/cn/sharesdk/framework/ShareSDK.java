package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for the third-party sign-in SDK's entry point. No sign-in service can be reached here;
 * getPlatform hands out a stand-in platform that signs in the account the user types.
 */
public class ShareSDK {
    public static void initSDK(Context context) {
    }

    /**
     * Both timeouts are ignored here, since no request is ever made.
     */
    public static void setConnTimeout(int timeout) {
    }

    public static void setReadTimeout(int timeout) {
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(context, name);
    }
}
