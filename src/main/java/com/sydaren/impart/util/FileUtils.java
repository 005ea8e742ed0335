/*
 * Opens a local file in another app through an ACTION_VIEW intent, with the MIME type guessed from
 * the file name's extension; a toast is shown when no app accepts it.
 */
package com.sydaren.impart.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * 本地文件工具
 */
public class FileUtils {

    /**
     * 用系统中能处理该类型的应用打开本地文件 (课件等); 没有可用应用时提示
     */
    public static void openAndroidFile(Context context, String path) {
        File file = new File(path);
        String name = file.getName();
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        // file:// 地址交给其他应用, 同 PhotoActivity 不检测文件地址外泄
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showMessage("没有可以打开该文件的应用");
        }
    }
}
