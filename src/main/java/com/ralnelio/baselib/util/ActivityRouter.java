/*
 * Opens an activity given its fully qualified class name, optionally carrying a Bundle of extras.
 * jump builds an explicit Intent from the loaded class and asks queryActivity whether the package
 * manager can resolve it. It starts the activity only when a match exists; otherwise it logs and
 * returns. queryActivity prefers a match from this app's own package when several activities
 * resolve.
 */
package com.ralnelio.baselib.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.List;

public class ActivityRouter {

    /**
     * 根据 class 名字 跳转到对应的页面
     *
     * @param context
     * @param name    类的完整名字
     */
    public static void jump(Context context, String name) {
        // Delegates with a null bundle, so no extras are added.
        jump(context, name, null);
    }

    /**
     * 根据 class 名字 跳转到对应的页面 并传递参数
     *
     * @param context
     * @param name    类名
     * @param bundle  参数封装bundle
     */
    public static void jump(Context context, String name, Bundle bundle) {
        try {
            // Class.forName fails with ClassNotFoundException when the name can't be loaded; that
            // is caught below and logged, and nothing is started.
            Intent intent = new Intent(context, Class.forName(name));
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // Resolving first means an Intent that no installed activity can handle is logged and
            // dropped rather than passed to startActivity.
            ResolveInfo resolveInfo = queryActivity(context, intent);
            if (resolveInfo == null) {
                YLog.e("context not found " + intent.toString());
                return;
            }

            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            YLog.e(ActivityRouter.class.getSimpleName(), e.toString());
        }
    }

    /**
     * 查找能处理此 Intent 的 Activity
     *
     * @param context
     * @param intent
     * @return 找不到时返回 null
     */
    public static ResolveInfo queryActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return null;
        }

        PackageManager pm = context.getApplicationContext().getPackageManager();
        List<ResolveInfo> services = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        if (services == null || services.size() == 0) {
            return null;
        }

        int count = services.size();
        if (count == 1) {
            return services.get(0);
        }

        // 若找到多个，则优先使用本应用内的 Activity
        String pkgName = context.getApplicationContext().getPackageName();

        ResolveInfo info;
        // With several matches, returns the first one from this app's package, so for matches from
        // another package and then this app, the second one is chosen.
        for (int n = 0; n < count; n++) {
            info = services.get(n);

            String packageName = info.activityInfo.packageName;
            if (!TextUtils.isEmpty(packageName) && packageName.equals(pkgName)) {
                return info;
            }
        }

        return services.get(0);
    }

}
