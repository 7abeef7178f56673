// Stand-in for com.google.firebase.crashlytics.internal.common.CommonUtils (Firebase Crashlytics): the root check
// only. A device counts as rooted when its build is signed with test keys or an su binary / Superuser app exists.
package com.google.firebase.crashlytics.internal.common;

import android.content.Context;
import android.os.Build;

import java.io.File;

public class CommonUtils {
    public static boolean isRooted(Context context) {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        return new File("/system/app/Superuser.apk").exists() || new File("/system/xbin/su").exists();
    }
}
