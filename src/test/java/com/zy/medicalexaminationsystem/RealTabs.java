/*
 * Groups the shadow classes that are registered by name in robolectric.properties.
 */
package com.zy.medicalexaminationsystem;

import android.app.ActivityGroup;
import android.app.ApplicationPackageManager;
import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric replaces the tab classes with fakes that never start a tab's activity. These
 * shadows put Android's own TabHost, TabActivity and ActivityGroup back, so the tab screen hosts
 * its child activities as on a device (registered in robolectric.properties).
 */
public final class RealTabs {
    private RealTabs() {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivity {
    }

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends ShadowActivity {
    }

    /** Android's child-activity launch asks the package manager for the SDK sandbox's name. */
    @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class SandboxPackageManager extends ShadowApplicationPackageManager {
        @Implementation
        protected String getSdkSandboxPackageName() {
            // Gives a fixed package name instead of the framework's own lookup.
            return "com.android.sdksandbox";
        }
    }
}
