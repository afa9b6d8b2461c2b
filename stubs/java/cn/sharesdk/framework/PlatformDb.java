package cn.sharesdk.framework;

/**
 * Stand-in for a platform's stored account: the id and name the user signed in with, no avatar.
 */
public class PlatformDb {
    String userId;
    String userName;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return "";
    }
}
