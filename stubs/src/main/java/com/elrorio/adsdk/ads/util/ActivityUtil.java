// Stand-in for the ad network SDK's ActivityUtil, which is not rebuilt here; isHome does the real
// check.
package com.elrorio.adsdk.ads.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class ActivityUtil {
    /** True when the top running task's top activity belongs to an app that answers HOME. */
    public static boolean isHome(Activity activity) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        for (ResolveInfo info : activity.getPackageManager().queryIntentActivities(home, 0)) {
            if (info.activityInfo.packageName.equals(top.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
