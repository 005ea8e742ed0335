/*
 * Records crash data when a thread dies from an uncaught exception. init saves the previous
 * default handler and installs this singleton in its place, so it must run before any crash is to
 * be recorded. On a crash, handleException writes the id from YueyunClient.getSelfId() and the
 * exception detail to a timestamped .crashlog file. uncaughtException then waits 500 ms and ends
 * the process or hands off to the saved handler. Other members gather package and Build details,
 * list .crashlog files in the external files directory, and read a report file into the log.
 */
package com.ralnelio.baselib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final boolean DEBUG = true;

    public static final String TAG = "CrashHandler";

    private static final String VERSION_NAME = "versionName";
    private static final String VERSION_CODE = "versionCode";
    private static final String CRASH_REPORTER_EXTENSION = ".crashlog";

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private Context mContext;

    //CrashHandler 实例
    private static CrashHandler instance;

    private CrashHandler() {
    }

    /**
     * 单例模式
     *
     * @return CrashHandler 的实例
     */
    public static CrashHandler getInstance() {
        // Lazily creates the single instance; the second null check inside the lock keeps a thread
        // that waited on the lock from building another one.
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    public void init(Context ctx) {
        // Stores the application context, which lives as long as the process, not the caller's
        // context.
        mContext = ctx.getApplicationContext();
        YLog.init(ctx);
        // The previous default is read before it is replaced; reversing the two lines would save
        // this handler itself, and the non-debug path would then call back into itself.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // handleException always returns true, so this first branch is never taken; the saved
        // default handler is called below in non-debug builds.
        if (!handleException(e) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, e);
        } else {
            try {
                // Sleeps 500 ms on the crashing thread before ending; an interrupt only cuts the
                // wait short and is logged.
                Thread.sleep(500);
            } catch (InterruptedException e1) {
                YLog.e(e1);
            }
            // 退出程序
            if (YueyunConfigs.IS_DEBUG) {
                //自己 调试的时候 关闭进程  方便调试
                Foreground.exitAllActivity();
                // Debug builds kill the process here; other builds pass the exception to the
                // previous default handler, or end the process if there was none.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            } else if (mDefaultHandler != null) {
                mDefaultHandler.uncaughtException(thread, e);
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }
    }

    /**
     * 自定义错误处理,收集错误信息并保存到文件.
     *
     * @param e
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable e) {
        // A null throwable counts as handled and nothing is written.
        if (e == null) {
            return true;
        }
        StringBuilder infos = new StringBuilder();
        // The header holds only the self id and a newline; the stack detail is added after it in
        // saveCrashInfoToFile.
        infos.append(YueyunClient.getSelfId()).append("\n");
        Log.e("CrashHandle", infos.toString());
        saveCrashInfoToFile(e, infos.toString());
        return true;
    }


    /**
     * 收集设备参数信息
     *
     * @param ctx
     */
    public String collectCrashDeviceInfo(Context ctx) {
        StringBuilder infos = new StringBuilder();
        infos.append(YueyunClient.getAuthService().getSelfInfo().getCellPhone()).append("\n");
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // Each key is written right against its value with no separator, and a missing
                // versionName is written as not set.
                infos.append(VERSION_NAME)
                        .append(pi.versionName == null ? "not set" : pi.versionName)
                        .append("\n");
                infos.append(VERSION_CODE)
                        .append(pi.versionCode).append("\n");
            }
        } catch (PackageManager.NameNotFoundException e) {
            YLog.e(e);
        }
        // Appends every declared field of android.os.Build as its name followed by its value, read
        // statically with get(null); a field that throws is logged and the loop goes on with the
        // next.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                infos.append(field.getName()).append(field.get(null)).append("\n");
                YLog.d(TAG, field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                YLog.e(e);
            }
        }
        return infos.toString();

    }

    /**
     * 保存错误信息到文件中
     *
     * @param ex
     * @return 返回文件名称
     */
    private String saveCrashInfoToFile(Throwable ex, String info) {
        try {
            SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss", Locale.getDefault());
            // The name is crash-, then the current time as year-month-day-hour-minute-second
            // joined by hyphens, then .crashlog, the suffix that getCrashReportFiles filters on.
            String fileName = "crash-" + time.format(DateUtil.currentTime())
                    + CRASH_REPORTER_EXTENSION;

            String msg = YLog.exceptionDetail(ex);
            Log.e(TAG, msg);

            // The given info and the exception detail are written as one text; any exception here
            // is logged and the method returns null instead of the name.
            YLog.writeLogToSDCard(fileName, "", info + msg, "Crash");
            return fileName;
        } catch (Exception e) {
            YLog.e(e);
        }
        return null;
    }

    /**
     * 获取错误报告文件
     *
     * @return
     */
    private File[] getCrashReportFiles() {
        File filesDir = new File(YFileHelper.getExternalFilesDir());

        FilenameFilter filter = new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.endsWith(CRASH_REPORTER_EXTENSION);
            }
        };
        // listFiles returns null when the directory is missing or can't be read, and the suffix
        // match is case-sensitive.
        return filesDir.listFiles(filter);
    }

    private void postReport(File file) {
        InputStream fi = null;
        try {
            fi = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            YLog.e(e);
            return;
        }

        // Reads line by line and ends each line with a newline, so CRLF endings become LF and the
        // text always ends in a newline; on a read error the lines read so far are kept.
        BufferedReader reader = new BufferedReader(new InputStreamReader(fi));
        StringBuffer sb = new StringBuffer();
        String line = null;

        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            YLog.e(e);
        } finally {
            try {
                fi.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        YLog.d("MobclickAgent postReport send " + sb.toString());
    }

    public void sendPreviousReportsToServer() {
        sendCrashReportsToServer(mContext);
    }

    private void sendCrashReportsToServer(Context ctx) {
    }
}
