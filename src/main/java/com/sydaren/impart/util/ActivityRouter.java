package com.sydaren.impart.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.List;

/**
 * 页面导航.
 */
public class ActivityRouter {
    public static final String HOST_IM = "HOST_IM";
    public static final String HOST_ORG = "HOST_ORG";
    public static final String HOST_CIRCLE = "HOST_CIRCLE";
    public static final String HOST_ENT = "HOST_ENT";
    public static final String HOST_BASE = "HOST_BASE";
    /**
     * Scheme shared by every URI built here, including the fixed launcher URI in jumpToMain.
     */
    private static final String SCHEME = "impart";

    /**
     * Base for all URI routes: a VIEW action plus CATEGORY_DEFAULT, which the MATCH_DEFAULT_ONLY
     * query in queryActivity requires of a target. Starting an activity from a non-Activity
     * context such as the application context throws unless FLAG_ACTIVITY_NEW_TASK is set, so the
     * flag is added only in that case.
     */
    private static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Same as createIntent but with MAIN/LAUNCHER, for use by jumpToMain only.
     */
    private static Intent createMainIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * The host wrappers without an Activity go through YueyunClient's application context, so
     * their intents always carry FLAG_ACTIVITY_NEW_TASK.
     */
    public static void jumpToIm(String path) {
        jumpToIm(path, null);
    }

    /**
     * For-result routes need a real Activity, because the result comes back to that Activity's
     * onActivityResult under requestCode.
     */
    public static void jumpToImForResult(Activity activity, String path, int requestCode) {
        jumpToForResult(activity, HOST_IM, path, requestCode);
    }

    public static void jumpToIm(String path, Bundle bundle) {
        ActivityRouter.jumpTo(YueyunClient.getAppContext(), HOST_IM, path, bundle);
    }
    public static void jumpToOrg(String path) {
        jumpToOrg(path, null);
    }

    public static void jumpToOrgForResult(Activity activity, String path, int requestCode) {
        jumpToForResult(activity, HOST_ORG, path, requestCode);
    }

    public static void jumpToOrg(String path, Bundle bundle) {
        ActivityRouter.jumpTo(YueyunClient.getAppContext(), HOST_ORG, path, bundle);
    }

    public static void jumpToCircle(String path) {
        jumpToCircle(path, null);
    }

    public static void jumpToCircleForResult(Activity activity, String path, int requestCode) {
        jumpToForResult(activity, HOST_CIRCLE, path, requestCode);
    }

    public static void jumpToCircle(String path, Bundle bundle) {
        ActivityRouter.jumpTo(YueyunClient.getAppContext(), HOST_CIRCLE, path, bundle);
    }

    public static void jumpToEnt(String path) {
        jumpToEnt(path, null);
    }


    public static void jumpToEntForResult(Activity activity, String path, int requestCode) {
        jumpToForResult(activity, HOST_ENT, path, requestCode);
    }

    public static void jumpToEnt(String path, Bundle bundle) {
        ActivityRouter.jumpTo(YueyunClient.getAppContext(), HOST_ENT, path, bundle);
    }

    /**
     * Fills in the "impart" scheme and forwards to the private overload, which pins the resolved
     * class.
     */
    public static void jumpTo(Context context, String host, String path) {
        jumpTo(context, SCHEME, host, path);
    }

    private static void jumpTo(Context context, String scheme, String host, String path) {
        if (context == null) {
            YLog.e("context is null");
            return;
        }
        Intent intent = createIntent(context);
        // The path is appended as given, so a null path becomes the literal text "null" in the
        // URI.
        intent.setData(Uri.parse(scheme + "://" + host + "/" + path));
        ResolveInfo appInfo = queryActivity(context, intent);
        if (appInfo == null) {
            YLog.e("context not found " + intent.toString());
            return;
        }
        // Setting the resolved package and class makes the intent explicit, so exactly the
        // activity chosen by queryActivity opens.
        intent.setClassName(appInfo.activityInfo.packageName, appInfo.activityInfo.name);
        context.startActivity(intent);
    }


    /**
     * Extras are attached before the lookup, which leaves matching unchanged. Unlike the
     * three-argument route, this one starts the intent without setClassName. The resolution result
     * only decides whether to start, and the system does its own resolution at startActivity.
     */
    public static void jumpTo(Context context, String host, String path, Bundle bundle) {
        if (context == null) {
            YLog.e("context is null");
            return;
        }
        Intent intent = createIntent(context);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setData(Uri.parse(SCHEME + "://" + host + "/" + path));
        ResolveInfo appInfo = queryActivity(context, intent);
        if (appInfo == null) {
            YLog.e("context not found " + intent.toString());
            return;
        }
        context.startActivity(intent);
    }

    public static void jumpToMain(Context context) {
        if (context == null) {
            YLog.e("context is null");
            return;
        }
        Intent intent = createMainIntent(context);
        intent.setData(Uri.parse(SCHEME + "://" + "Main" + "/" + "Launcher"));
        ResolveInfo appInfo = queryActivity(context, intent);
        if (appInfo == null) {
            YLog.e("context not found " + intent.toString());
            return;
        }
        context.startActivity(intent);
    }

    public static void jumpToForResult(Activity activity, String host, String path, int requestCode) {
        jumpToForResult(activity, SCHEME, host, path, requestCode);
    }

    /**
     * Mirrors the private jumpTo, but starts the pinned intent with startActivityForResult on the
     * given Activity.
     */
    private static void jumpToForResult(Activity activity, String scheme, String host, String path, int requestCode) {
        if (activity == null) {
            YLog.e("activity is null");
            return;
        }
        Intent intent = createIntent(activity);
        intent.setData(Uri.parse(scheme + "://" + host + "/" + path));
        ResolveInfo appInfo = queryActivity(activity, intent);
        if (appInfo == null) {
            YLog.e("activity not found " + intent.toString());
            return;
        }
        intent.setClassName(appInfo.activityInfo.packageName, appInfo.activityInfo.name);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void jumpToForResult(Activity activity, String host, String path, int requestCode, Bundle bundle) {
        // This variant guards on path rather than on activity. A null activity therefore reaches
        // createIntent and queryActivity, and queryActivity returns null for it.
        if (path == null) {
            YLog.e("activity is null");
            return;
        }
        Intent intent = createIntent(activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setData(Uri.parse(SCHEME + "://" + host + "/" + path));
        ResolveInfo appInfo = queryActivity(activity, intent);
        if (appInfo == null) {
            YLog.e("activity not found " + intent.toString());
            return;
        }
        intent.setClassName(appInfo.activityInfo.packageName, appInfo.activityInfo.name);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns null for a null context or intent, or when nothing matches. A single match is
     * returned directly. With several matches, the first whose package equals this app's package
     * wins, otherwise the first in the list. Example: matches from another app and from this app,
     * in that order, give this app's entry.
     */
    public static ResolveInfo queryActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return null;
        }
        PackageManager pm = context.getApplicationContext().getPackageManager();
        // MATCH_DEFAULT_ONLY limits results to activities whose filters include CATEGORY_DEFAULT.
        List<ResolveInfo> appList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (appList == null || appList.size() == 0) {
            return null;
        }
        int length = appList.size();
        if (length == 1) {
            return appList.get(0);
        }
        String packageName = context.getApplicationContext().getPackageName();
        for (int i = 0; i < length; i++) {
            ResolveInfo info = appList.get(i);
            String pName = info.activityInfo.packageName;
            if (!TextUtils.isEmpty(pName) && pName.equals(packageName)) {
                return info;
            }
        }

        // No match from the own package, so the first entry of the list is used.
        return appList.get(0);
    }

    /**
     * Routes by class name without extras.
     */
    public static void jump(Context context, String className) {
        jump(context, className, null);
    }

    /**
     * activity跳转
     */
    public static void jump(Context context, String className, Bundle bundle) {
        try {
            // Class.forName needs the fully qualified class name. An unknown name lands in the
            // catch below, and nothing is started.
            Intent intent = new Intent(context, Class.forName(className));
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // The explicit intent still goes through queryActivity, so a class that is not
            // declared as an activity is logged and skipped instead of started.
            ResolveInfo appInfo = queryActivity(context, intent);
            if (appInfo == null) {
                YLog.e("context not found " + intent.toString());
                return;
            }
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            // A missing class is logged at error level and swallowed, so the caller gets no
            // signal.
            YLog.e(ActivityRouter.class.getSimpleName(), e.toString());
        }
    }

    /**
     * activity跳转
     */
    public static void jumpForResult(Activity activity, String className, int requestCode) {
        jumpForResult(activity, className, requestCode, null);
    }

    /**
     * activity跳转
     */
    public static void jumpForResult(Activity activity, String className, int requestCode, Bundle bundle) {
        if (activity == null) {
            YLog.e("activity is null");
            return;
        }
        try {
            // Same explicit-intent flow as jump, but the result returns to this Activity under
            // requestCode.
            Intent intent = new Intent(activity, Class.forName(className));
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            ResolveInfo appInfo = queryActivity(activity, intent);
            if (appInfo == null) {
                YLog.e("activity not found " + intent.toString());
                return;
            }
            activity.startActivityForResult(intent, requestCode);
        } catch (ClassNotFoundException e) {
            // Here a missing class is logged only at debug level.
            YLog.d(ActivityRouter.class.getSimpleName(), e.toString());
        }
    }
}
